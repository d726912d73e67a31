// Fills in io.grpc.internal.InternalSubchannel: one subchannel, the listener of its lifecycle, and the counts of how its calls ended.
package unnamed;

import io.grpc.ConnectivityStateInfo;
import io.grpc.Status;
import java.util.EnumMap;
import java.util.Map;

public class ClientStream {
    public final Dispatcher dispatcher;

    public ClientStream(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Told which transport of the subchannel is in use.
     */
    public interface Dispatcher {
        void dispatch(AttributedItem transport, boolean inUse);
    }

    public static Dispatcher getDispatcher(ClientStream stream) {
        return stream.dispatcher;
    }

    public abstract static class Listener {
        public abstract void onStreamRemoved(ClientStream stream);

        public abstract void onStreamStarted(ClientStream stream);

        public abstract void onStreamStopped(ClientStream stream);

        public abstract void onStreamClosed(ClientStream stream, ConnectivityStateInfo state);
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
