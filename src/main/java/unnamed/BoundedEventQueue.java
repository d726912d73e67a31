// Fills in io.grpc.internal.ChannelTracer's event queue: keeps the latest maxEvents events and counts every event added.
package unnamed;

import java.util.ArrayDeque;

public class BoundedEventQueue extends ArrayDeque<ChannelTraceEvent> {
    public final ChannelTracer tracer;
    public final int maxEvents;

    public BoundedEventQueue(ChannelTracer tracer, int maxEvents) {
        this.tracer = tracer;
        this.maxEvents = maxEvents;
    }

    @Override
    public boolean add(ChannelTraceEvent event) {
        if (size() == maxEvents) {
            removeFirst();
        }
        ChannelTracer.nextEventId(tracer);
        return super.add(event);
    }
}
