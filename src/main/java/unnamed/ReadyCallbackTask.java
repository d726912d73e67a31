package unnamed;

import io.grpc.Metadata;
import io.grpc.Status;

public class ReadyCallbackTask extends ScopedRunnable {
    public final StreamCall.ResponseListener owner;

    public ReadyCallbackTask(StreamCall.ResponseListener owner) {
        super(StreamCall.getContext(owner.outer));
        this.owner = owner;
    }

    @Override
    public final void execute() {
        try {
            // If onReady throws, the stream is cancelled, and the listener is closed with
            // CANCELLED status carrying the cause.
            StreamCall.ResponseListener.getObserver(owner).onReady();
        } catch (Throwable ex) {
            Status status = Status.CANCELLED.withCause(ex).withDescription("Failed to call onReady.");
            StreamCall.getStream(owner.outer).cancel(status);
            StreamCall.ResponseListener.close(owner, status, new Metadata());
        }
    }
}
