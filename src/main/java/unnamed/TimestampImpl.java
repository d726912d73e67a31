package unnamed;

// Fills in the value class behind io.opencensus.common.Timestamp (AutoValue_Timestamp, package-private in the library) for Timestamp.
public final class TimestampImpl extends Timestamp {
    private final long seconds;
    private final int nanos;

    public TimestampImpl(long seconds, int nanos) {
        this.seconds = seconds;
        this.nanos = nanos;
    }

    @Override
    public long getSeconds() {
        return seconds;
    }

    @Override
    public int getNanos() {
        return nanos;
    }
}
