package unnamed;

import io.grpc.Metadata;
import io.grpc.Status;

public class CloseForwardingCallback extends StreamListener.ClosingListener {
    public final ForwardingStreamListener owner;

    public CloseForwardingCallback(ForwardingStreamListener forwardingStreamListener, ClientCall.ClientCallListener clientCallListener) {
        super(clientCallListener);
        this.owner = forwardingStreamListener;
    }

    @Override // unnamed.StreamListener.ClosingListener
    public void onClose(Status status, Metadata trailers) {
        this.owner.listener.onFailure(status);
        super.onClose(status, trailers);
    }
}
