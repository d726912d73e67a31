/*
 * Call listener that reports the final status to the owning TracingClientCall's listener through
 * callEnded when the call closes. It then forwards onClose, with the same status and trailers, to
 * the wrapped listener.
 */
package unnamed;

import io.grpc.Metadata;
import io.grpc.Status;

public class CloseForwardingCallback extends StreamListener.SimpleForwardingCallListener {
    public final TracingClientCall owner;

    public CloseForwardingCallback(TracingClientCall call, ClientCall.ClientCallListener clientCallListener) {
        super(clientCallListener);
        this.owner = call;
    }

    @Override // unnamed.StreamListener.SimpleForwardingCallListener
    public void onClose(Status status, Metadata trailers) {
        this.owner.listener.callEnded(status);
        super.onClose(status, trailers);
    }
}
