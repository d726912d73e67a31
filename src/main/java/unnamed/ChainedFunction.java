/*
 * A continuation that chains next onto the current task only when that task succeeded; a fault is
 * passed on as a new error task and a cancelled task stays cancelled.
 */
package unnamed;

import bolts.CancellationToken;

public class ChainedFunction implements TaskContinuation {
   public final InternalTask source;
    public final CancellationToken cancellationToken;
    public final TaskContinuation next;

    public ChainedFunction(InternalTask source, CancellationToken cancellationToken, TaskContinuation next) {
        this.source = source;
        this.cancellationToken = cancellationToken;
        this.next = next;
    }

    @Override
    public InternalTask then(InternalTask currentTask) {
        // The token is checked first, so a requested cancellation wins even over a faulted task; a
        // null token skips the check.
        if (this.cancellationToken != null) {
            if (this.cancellationToken.isCancellationRequested()) return InternalTask.cancelled();
        }

        return currentTask.isFaulted() ? InternalTask.forError(currentTask.getError()) : (currentTask.isCancelled() ? InternalTask.cancelled() : currentTask.continueWithTask(this.next));
    }
}
