/*
 * Forwards the close, header and ready events of a call listener unchanged to the listener that
 * delegate() returns, which subclasses supply; because delegate() is called on each event, a
 * subclass can override one event and keep the rest.
 */
package unnamed;

import com.google.common.base.MoreObjects;
import io.grpc.Metadata;
import io.grpc.Status;

public abstract class ForwardingCallListener<RespT> extends ClientCall.ClientCallListener<RespT> {

    public abstract ClientCall.ClientCallListener<?> delegate();

    @Override
    public void onClose(Status status, Metadata trailers) {
        delegate().onClose(status, trailers);
    }

    @Override
    public void onHeaders(Metadata headers) {
        delegate().onHeaders(headers);
    }

    @Override
    public void onReady() {
        delegate().onReady();
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("delegate", delegate()).toString();
    }
}
