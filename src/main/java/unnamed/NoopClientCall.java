// Fills in io.grpc.ClientInterceptors' NOOP_CALL: a call that ignores every request made on it.
package unnamed;

import io.grpc.Metadata;

public class NoopClientCall extends ClientCall<Object, Object> {
    // Each method does nothing on purpose: this call is handed out where no call may be made.
    @Override
    public void cancel() {
    }

    @Override
    public void sendMessage(Object message) {
    }

    @Override
    public void start(ClientCallListener<Object> listener, Metadata headers) {
    }

    @Override
    public void cancelWithMessage(String message, Throwable cause) {
    }

    @Override
    public void request(int numMessages) {
    }
}
