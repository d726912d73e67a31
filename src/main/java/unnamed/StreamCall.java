// Fills in io.grpc.internal.ClientCallImpl: a call's context and stream, and the listeners that pass stream events to the call's listener.
package unnamed;

import io.grpc.Context;
import io.grpc.Metadata;
import io.grpc.Status;

public class StreamCall {
    public final Context context;
    public final Stream stream;

    public StreamCall(Context context, Stream stream) {
        this.context = context;
        this.stream = stream;
    }

    public static Context getContext(StreamCall call) {
        return call.context;
    }

    public static Stream getStream(StreamCall call) {
        return call.stream;
    }

    /**
     * Passes the headers of the call's stream on, unless the call was cancelled.
     */
    public static final class ReadyOwner {
        public final StreamCall stream;
        public final ClientCall.ClientCallListener<?> listener;
        public volatile boolean cancelled;

        public ReadyOwner(StreamCall stream, ClientCall.ClientCallListener<?> listener) {
            this.stream = stream;
            this.listener = listener;
        }

        public static boolean isCancelled(ReadyOwner owner) {
            return owner.cancelled;
        }

        public static ClientCall.ClientCallListener<?> getListener(ReadyOwner owner) {
            return owner.listener;
        }

        /**
         * Cancels further callbacks and tells the listener the call closed.
         */
        public static void closeStream(ReadyOwner owner, Status status, Metadata trailers) {
            owner.cancelled = true;
            owner.listener.onClose(status, trailers);
        }
    }

    /**
     * Passes readiness of the call's stream on.
     */
    public static final class ResponseListener {
        public final StreamCall outer;
        public final ClientCall.ClientCallListener<?> observer;
        public volatile boolean closed;

        public ResponseListener(StreamCall outer, ClientCall.ClientCallListener<?> observer) {
            this.outer = outer;
            this.observer = observer;
        }

        public static ClientCall.ClientCallListener<?> getObserver(ResponseListener listener) {
            return listener.observer;
        }

        /**
         * Tells the listener once that the call closed.
         */
        public static void close(ResponseListener listener, Status status, Metadata trailers) {
            if (listener.closed) {
                return;
            }
            listener.closed = true;
            listener.observer.onClose(status, trailers);
        }
    }
}
