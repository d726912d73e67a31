/*
 * Each callback, both closed overloads included, calls delegate() afresh on every invocation.
 * Whatever listener the subclass returns at that moment is the one that receives the call.
 */
package unnamed;

import com.google.common.base.MoreObjects;
import io.grpc.Metadata;
import io.grpc.Status;

/**
 * Passes every ClientStreamListener call unchanged to delegate(). Subclasses override single methods to
 * intercept them.
 */
public abstract class ForwardingClientStreamListener implements ClientStreamListener {
    public abstract ClientStreamListener delegate();

    @Override
    public void closed(Status status, ClientStreamListener.CloseCause closeCause, Metadata metadata) {
        // The three-argument form with a close cause goes to the delegate's own three-argument
        // closed, not to the two-argument one.
        this.delegate().closed(status, closeCause, metadata);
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
    public void headersRead(Metadata headers) {
        this.delegate().headersRead(headers);
    }

    @Override
    public void closed(Status status, Metadata metadata) {
        this.delegate().closed(status, metadata);
    }

    @Override
    public String toString() {
        // Uses Guava's toStringHelper, which starts with this object's simple class name and shows
        // the delegate's string under the key "delegate".
        return MoreObjects.toStringHelper(this).add("delegate", this.delegate()).toString();
    }
}
