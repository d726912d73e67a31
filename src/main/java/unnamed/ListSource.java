package unnamed;

/**
 * Marker interface: adds only a type parameter to LogIdSource.
 */
public interface ListSource<T> extends LogIdSource {
}
