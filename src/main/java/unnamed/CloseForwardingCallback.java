package unnamed;

public class CloseForwardingCallback extends StreamListener.ClosingListener {
    public final ForwardingStreamListener owner;

    public CloseForwardingCallback(ForwardingStreamListener forwardingStreamListener, ClientCall.ClientCallListener clientCallListener) {
        super(clientCallListener);
        this.owner = forwardingStreamListener;
    }

    @Override // unnamed.StreamListener.ClosingListener
    public void onClose(StatusHelper status, Metadata trailers) {
        this.owner.listener.onFailure(status);
        super.onClose(status, trailers);
    }
}
