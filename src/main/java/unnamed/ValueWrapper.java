/*
 * Wraps an arbitrary value as T and returns the wrapped object.
 */
package unnamed;

public interface ValueWrapper<T> {
    T wrap(Object value);

    T getObject();
}
