/*
 * Keepalive ping callback: a successful ping does nothing, and a failed one fails the listener's
 * transport with UNAVAILABLE.
 */
package unnamed;

import io.grpc.Status;
import io.grpc.internal.ClientTransport;

public class KeepAliveCallback implements ClientTransport.PingCallback {
    public final KeepAliveManager.Listener listener;

    public KeepAliveCallback(KeepAliveManager.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(long roundTripTimeNanos) {
    }

    @Override
    public void onFailure(Throwable cause) {
        // Every ping failure is treated as a lost connection, whatever its cause.
        KeepAliveManager.Listener.getTransport(listener).fail(Status.UNAVAILABLE.withDescription("Keepalive failed. The connection is likely gone"));
    }
}
