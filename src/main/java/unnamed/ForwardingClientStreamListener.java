package unnamed;

import com.google.common.base.MoreObjects;
import io.grpc.Metadata;
import io.grpc.Status;

/**
 * Passes every CallHandle call unchanged to delegate(). Subclasses override single methods to
 * intercept them.
 */
public abstract class ForwardingClientStreamListener implements CallHandle {
    /**
     * Called on every forwarded call rather than once, so it must always return a usable handle.
     */
    public abstract CallHandle delegate();

    @Override
    public void startStream(Status status, CallHandle.CloseCause closeCause, Metadata metadata) {
        this.delegate().startStream(status, closeCause, metadata);
    }

    @Override
    public void messagesAvailable(StreamListener.MessageProducer producer) {
        this.delegate().messagesAvailable(producer);
    }

    @Override
    public void onReady() {
        this.delegate().onReady();
    }

    @Override
    public void writeHeaders(Metadata headers) {
        this.delegate().writeHeaders(headers);
    }

    @Override
    public void close(Status status, Metadata metadata) {
        this.delegate().close(status, metadata);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("delegate", this.delegate()).toString();
    }
}
