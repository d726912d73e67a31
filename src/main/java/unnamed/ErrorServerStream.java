package unnamed;

import com.google.common.base.Preconditions;
import io.grpc.Metadata;
import io.grpc.Status;

public final class ErrorServerStream extends CallStarter {
    public final CallHandle.CloseCause closeType;
    public final Status error;
    public boolean started;

    public ErrorServerStream(Status statusException) {
        this(statusException, CallHandle.CloseCause.PROCESSED);
    }

    /**
     * The status must not be OK, or construction throws IllegalArgumentException.
     */
    public ErrorServerStream(Status statusException, CallHandle.CloseCause closeCause) {
        Preconditions.checkArgument(!statusException.isOk(), "error must not be OK");
        this.error = statusException;
        this.closeType = closeCause;
    }

    @Override // unnamed.CallStarter
    public void start(CallHandle handle) {
        // start may run only once; a second call throws IllegalStateException.
        Preconditions.checkState(!this.started, "already started");
        this.started = true;
        // Closes at once with fresh, empty trailers.
        handle.closed(this.error, this.closeType, new Metadata());
    }
}
