/*
 * Keeps a channel's trace events in a collection guarded by one lock object and starts that
 * collection with a creation event. All later events go through addEvent.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.Collection;

public final class ChannelTracer {
    public final Object lock;
    public final long creationTime;
    public final Collection<ChannelTraceEvent> events;
    public int eventCounter;

    public ChannelTracer(int maxEvents, long creationTimeNanos, String channelType) {
        this.lock = new Object();
        // Both checks run before the event collection is built. A zero or negative maxEvents
        // throws IllegalArgumentException, a null channelType throws NullPointerException, and no
        // tracer is made.
        Preconditions.checkArgument(maxEvents > 0, "maxEvents must be greater than zero");
        Preconditions.checkNotNull(channelType, "channelType");
        this.events = new BoundedEventQueue(this, maxEvents);
        this.creationTime = creationTimeNanos;
        // The first event reads channelType plus " created", for example "Subchannel created", at
        // info severity with the creation timestamp.
        ChannelTraceEvent.Builder eventBuilder = new ChannelTraceEvent.Builder();
        eventBuilder.setDescription(channelType + " created");
        eventBuilder.setSeverity(ChannelTraceEvent.Severity.CT_INFO);
        eventBuilder.setTimestamp(creationTimeNanos);
        this.addEvent(eventBuilder.build());
    }

    public void addEvent(ChannelTraceEvent event) {
        synchronized(this.lock) {
            this.events.add(event);
        }
    }

    public static int nextEventId(ChannelTracer tracer) {
        // Post-increment returns the old value, so a fresh tracer yields 0 and then 1.
        return tracer.eventCounter++;
    }
}
