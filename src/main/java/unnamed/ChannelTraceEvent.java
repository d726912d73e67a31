// Fills in io.grpc.InternalChannelz.ChannelTrace.Event: one event in a channel's trace.
package unnamed;

/**
 * Every field is final and set only by the constructor, which Builder.build calls, so an event
 * never changes after it is built.
 */
public final class ChannelTraceEvent {
    public enum Severity {
        CT_INFO
    }

    public final String description;
    public final Severity severity;
    /**
     * Supplied by the caller in nanoseconds; nothing here reads a clock.
     */
    public final long timestampNanos;
    /**
     * The subchannel the event is about, or null.
     */
    public final LogIdSource channelRef;

    public ChannelTraceEvent(String description, Severity severity, long timestampNanos, LogIdSource channelRef) {
        this.description = description;
        this.severity = severity;
        this.timestampNanos = timestampNanos;
        this.channelRef = channelRef;
    }

    /**
     * Mutable and unchecked: build copies whatever is set at that moment, so unset fields come out
     * null, or 0 for the timestamp.
     */
    public static final class Builder {
        public String description;
        public Severity severity;
        public long timestampNanos;
        public LogIdSource channelRef;

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setSeverity(Severity severity) {
            this.severity = severity;
            return this;
        }

        public Builder setTimestamp(long timestampNanos) {
            this.timestampNanos = timestampNanos;
            return this;
        }

        public Builder setChannelRef(LogIdSource channelRef) {
            this.channelRef = channelRef;
            return this;
        }

        public ChannelTraceEvent build() {
            return new ChannelTraceEvent(description, severity, timestampNanos, channelRef);
        }
    }
}
