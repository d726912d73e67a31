/*
 * Abstract client-side call typed by request ReqT and response RespT. Its nested listener's four
 * callbacks do nothing by default, so a subclass overrides only those it needs.
 */
package unnamed;

import io.grpc.Metadata;
import io.grpc.Status;

public abstract class ClientCall<ReqT, RespT> {
    public abstract void cancel();

    public abstract void sendMessage(ReqT message);

    public abstract void start(ClientCallListener<RespT> listener, Metadata headers);

    public abstract void cancelWithMessage(String message, Throwable cause);

    public abstract void request(int numMessages);

    public static abstract class ClientCallListener<T> {
        public void onMessage(T message) {
        }

        public void onHeaders(Metadata headers) {
        }

        public void onClose(Status status, Metadata trailers) {
        }

        public void onReady() {
        }
    }
}
