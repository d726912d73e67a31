/*
 * Runnable, given the call's context, that calls the listener's onReady; a Throwable from it
 * cancels the stream with CANCELLED carrying the cause, then closes the listener with that status
 * and empty metadata.
 */
package unnamed;

import io.grpc.Metadata;
import io.grpc.Status;

public class ReadyCallbackTask extends ScopedRunnable {
    public final StreamCall.ReadyListener owner;

    public ReadyCallbackTask(StreamCall.ReadyListener owner) {
        super(StreamCall.getContext(owner.call));
        this.owner = owner;
    }

    @Override
    public final void execute() {
        try {
            StreamCall.ReadyListener.getListener(owner).onReady();
        } catch (Throwable ex) {
            Status status = Status.CANCELLED.withCause(ex).withDescription("Failed to call onReady.");
            StreamCall.getStream(owner.call).cancel(status);
            StreamCall.ReadyListener.close(owner, status, new Metadata());
        }
    }
}
