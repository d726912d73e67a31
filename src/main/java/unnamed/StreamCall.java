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
    public static final class HeadersListener {
        public final StreamCall call;
        public final ClientCall.ClientCallListener<?> listener;
        public volatile boolean cancelled;

        public HeadersListener(StreamCall call, ClientCall.ClientCallListener<?> listener) {
            this.call = call;
            this.listener = listener;
        }

        public static boolean isCancelled(HeadersListener owner) {
            return owner.cancelled;
        }

        public static ClientCall.ClientCallListener<?> getListener(HeadersListener owner) {
            return owner.listener;
        }

        /**
         * Cancels further callbacks and tells the listener the call closed.
         */
        public static void close(HeadersListener owner, Status status, Metadata trailers) {
            owner.cancelled = true;
            owner.listener.onClose(status, trailers);
        }
    }

    /**
     * Passes readiness of the call's stream on.
     */
    public static final class ReadyListener {
        public final StreamCall call;
        public final ClientCall.ClientCallListener<?> listener;
        public volatile boolean closed;

        public ReadyListener(StreamCall call, ClientCall.ClientCallListener<?> listener) {
            this.call = call;
            this.listener = listener;
        }

        public static ClientCall.ClientCallListener<?> getListener(ReadyListener owner) {
            return owner.listener;
        }

        /**
         * Tells the listener once that the call closed.
         */
        public static void close(ReadyListener owner, Status status, Metadata trailers) {
            if (owner.closed) {
                return;
            }
            owner.closed = true;
            owner.listener.onClose(status, trailers);
        }
    }
}
