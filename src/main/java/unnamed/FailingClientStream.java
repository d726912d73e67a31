/*
 * Client stream that fails as soon as it starts. start closes the given listener with the stored
 * non-OK status, the close cause (PROCESSED by default) and empty Metadata.
 */
package unnamed;

import com.google.common.base.Preconditions;
import io.grpc.Metadata;
import io.grpc.Status;

public final class FailingClientStream extends NoopClientStream {
    public final ClientStreamListener.CloseCause closeType;
    public final Status error;
    public boolean started;

    public FailingClientStream(Status error) {
        this(error, ClientStreamListener.CloseCause.PROCESSED);
    }

    public FailingClientStream(Status error, ClientStreamListener.CloseCause closeCause) {
        // An OK status is rejected with IllegalArgumentException.
        Preconditions.checkArgument(!error.isOk(), "error must not be OK");
        this.error = error;
        this.closeType = closeCause;
    }

    @Override // unnamed.NoopClientStream
    public void start(ClientStreamListener listener) {
        // A second start throws IllegalStateException, so the listener is closed at most once per
        // stream.
        Preconditions.checkState(!this.started, "already started");
        this.started = true;
        listener.closed(this.error, this.closeType, new Metadata());
    }
}
