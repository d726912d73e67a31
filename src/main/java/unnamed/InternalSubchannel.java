// Fills in io.grpc.internal.InternalSubchannel: one subchannel, the listener of its lifecycle, and the counts of how its calls ended.
package unnamed;

import io.grpc.ConnectivityStateInfo;
import io.grpc.Status;
import java.util.EnumMap;
import java.util.Map;

public class InternalSubchannel {
    public final InUseStateAggregator inUseStateAggregator;

    public InternalSubchannel(InUseStateAggregator inUseStateAggregator) {
        this.inUseStateAggregator = inUseStateAggregator;
    }

    /**
     * Told which transport of the subchannel is in use.
     */
    public interface InUseStateAggregator {
        void updateObjectInUse(AttributedItem transport, boolean inUse);
    }

    public static InUseStateAggregator getInUseStateAggregator(InternalSubchannel subchannel) {
        return subchannel.inUseStateAggregator;
    }

    public abstract static class Listener {
        public abstract void onTerminated(InternalSubchannel subchannel);

        public abstract void onInUse(InternalSubchannel subchannel);

        public abstract void onNotInUse(InternalSubchannel subchannel);

        public abstract void onStateChange(InternalSubchannel subchannel, ConnectivityStateInfo state);
    }

    /**
     * What a call through the subchannel is built with: a listener told when it starts, and its counts.
     */
    public static final class Builder {
        public final StartListener startListener;
        public final Metrics metrics = new Metrics();

        public Builder(StartListener startListener) {
            this.startListener = startListener;
        }

        public interface StartListener {
            void onStart();
        }

        public static StartListener getStartListener(Builder builder) {
            return builder.startListener;
        }
    }

    /**
     * Counts calls by the status code they ended with.
     */
    public static final class Metrics {
        public final Map<Status.Code, Long> counts = new EnumMap<>(Status.Code.class);

        public static Metrics forRequest(Builder builder) {
            return builder.metrics;
        }

        public synchronized void record(Status.Code code) {
            Long count = counts.get(code);
            counts.put(code, count == null ? 1L : count + 1);
        }
    }
}
