package unnamed;

// Fills in InternalResult (library not identified) for AbstractResult, which names it as its only supertype; no member of it is used.
public interface InternalResult<V> {
}
