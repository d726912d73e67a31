package unnamed;

import io.grpc.internal.ClientTransport;

/**
 * Defers a callback.onSuccess call with the long captured at construction.
 */
public class CallbackTask implements Runnable {
    public final ClientTransport.PingCallback callback;
    public final long value;

    public CallbackTask(ClientTransport.PingCallback callback, long value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        this.callback.onSuccess(this.value);
    }
}
