package unnamed;

import bolts.CancellationToken;

public class ChainedFunction implements TaskContinuation {
   public final InternalTask result;
    public final CancellationToken recovery;
    public final TaskContinuation next;

    public ChainedFunction(InternalTask result, CancellationToken recovery, TaskContinuation next) {
        this.result = result;
        this.recovery = recovery;
        this.next = next;
    }

    @Override
    public InternalTask then(InternalTask currentTask) {
        CancellationToken predicate = this.recovery;
        if (predicate != null) {
            if (predicate.isCancellationRequested()) return InternalTask.cancelled();
        }

        // A faulted task yields a new error task carrying its error, a cancelled one yields a
        // cancelled task, and only success continues with next.
        return (InternalTask)(currentTask.isFaulted() ? InternalTask.forError(currentTask.getError()) : (currentTask.isCancelled() ? InternalTask.cancelled() : currentTask.continueWithTask(this.next)));
    }
}
