/*
 * A point in time given as seconds plus nanoseconds, ordered by seconds and then by nanos.
 */
package unnamed;

import com.google.common.primitives.Longs;

public abstract class Timestamp implements Comparable<Timestamp>  {
    /**
     * Valid seconds lie within ±315,576,000,000 inclusive, and valid nanos within 0..999,999,999.
     */
    private static final long MAX_SECONDS = 315576000000L;
    private static final long MIN_SECONDS = -315576000000L;
    private static final int MAX_NANOS = 999999999;
    private static final int MIN_NANOS = 0;

    public static final Timestamp ZERO = new TimestampImpl(0L, 0);

    public abstract long getSeconds();

    public abstract int getNanos();

    /**
     * Out-of-range input returns ZERO and is not carried over; for example, nanos of 1,000,000,000
     * or -1 give ZERO, not one more or one less second.
     */
    public static Timestamp ofSecondsAndNanos(long seconds, int nanos) {
        if (seconds < MIN_SECONDS || seconds > MAX_SECONDS) {
            return ZERO;
        }
        if (nanos < MIN_NANOS || nanos > MAX_NANOS) {
            return ZERO;
        }
        return new TimestampImpl(seconds, nanos);
    }

    @Override
    public int compareTo(Timestamp other) {
        // Seconds decide first and nanos only break ties; for example, (5 s, 900 ns) sorts before
        // (6 s, 0 ns).
        int cmp = Longs.compare(this.getSeconds(), other.getSeconds());
        if (cmp != 0) {
            return cmp;
        }
        return Longs.compare(this.getNanos(), other.getNanos());
    }
}
