package unnamed;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;

/**
 * Collection of stats.
 *
 */
public final class CallStats {
    /**
     * Only lastRequestTime is volatile. The other long fields are updated without synchronization,
     * so callers must update them from one thread or guard them.
     */
    public volatile long lastRequestTime;
    public long startCount;
    public long messageCount;
    public long totalBytes;
    public long lastBytesTime;
    public long successCount;
    public long failureCount;
    public long startTime;
    /**
     * Counts the recorded requests.
     */
    public final Accumulator requestCounter = AccumulatorFactory.create();
    public final TimeSource clock;
    public Listener listener;

    /**
     * Records the result of a call.
     *
     * @param result the final result of a call
     */
    public void recordResult(boolean result) {
        if (result) {
            ++successCount;
        } else {
            ++failureCount;
        }
    }

    /**
     * Records that a message was sent.
     */
    public void recordMessageSent() {
        ++messageCount;
    }

    /**
     * Records that a Call has started.
     */
    public void recordCallStarted() {
        ++startCount;
        startTime = clock.now();
    }

    /**
     * Records that a request was attempted.
     */
    public void recordRequest() {
        // Requests are counted in the accumulator, not a field. The timestamp is taken after
        // counting.
        requestCounter.add(1L);
        lastRequestTime = clock.now();
    }

    /**
     * Adds to the total number of bytes.
     */
    public void addBytes(int size) {
        // Zero is ignored so lastBytesTime moves only when bytes are added. Negative sizes are
        // still added and lower totalBytes.
        if (size == 0) {
            return;
        }
        this.totalBytes += size;
        lastBytesTime = clock.now();
    }

    /**
     * builder() always returns this shared builder, so every instance it builds uses
     * TimeSource.DEFAULT.
     */
    public static final CallStats.Builder DEFAULT_BUILDER = new CallStats.Builder(TimeSource.DEFAULT);

    public static CallStats.Builder builder() {
        return DEFAULT_BUILDER;
    }

    public CallStats(TimeSource clock) {
        this.clock = clock;
    }

    /**
     * Sets the {@link Listener}.
     */
    public void setListener(Listener listener) {
        Preconditions.checkNotNull(listener);
        this.listener = listener;
    }

    public interface Listener {
    }

    public CallStats() {
        this(TimeSource.DEFAULT);
    }

    public static final class Builder {
        public TimeSource clock;

        @VisibleForTesting
        public Builder(TimeSource clock) {
            this.clock = clock;
        }

        public CallStats build() {
            return new CallStats(clock);
        }
    }

}
