package unnamed;

/**
 * Gives the wait before each next retry, in nanoseconds. Provider hands out a BackoffPolicy on demand.
 */
public interface BackoffPolicy {
    long nextBackoffNanos();

    interface Provider {
        BackoffPolicy get();
    }
}
