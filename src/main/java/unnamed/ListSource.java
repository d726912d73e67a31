package unnamed;

/**
 * Marker interface: adds only a type parameter to ResultSource.
 */
public interface ListSource<T> extends ResultSource {
}
