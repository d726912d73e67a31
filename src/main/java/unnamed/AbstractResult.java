/*
 * Abstract base that implements InternalResult<V> and adds no members of its own.
 */
package unnamed;

public abstract class AbstractResult<V> implements InternalResult<V> {}
