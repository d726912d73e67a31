package unnamed;

import io.grpc.Metadata;
import io.grpc.Status;

/**
 * One outgoing call that sends ReqT messages and receives RespT.
 */
public abstract class ClientCall<ReqT, RespT> {
    public abstract void cancel();

    public abstract void sendMessage(ReqT reqT);

    public abstract void start(ClientCallListener<RespT> clientCallListener, Metadata metadata);

    public abstract void cancelWithMessage(String str, Throwable th);

    public abstract void request(int i);

    /**
     * Every callback does nothing by default, so subclasses override only the events they need.
     */
    public static abstract class ClientCallListener<T> {
        public void onMessage(T t) {
        }

        public void onHeaders(Metadata metadata) {
        }

        public void onClose(Status status, Metadata metadata) {
        }

        public void onReady() {
        }
    }
}
