package unnamed;

public class ChainedFunction implements Continuation {
   public final InternalTask result;
    public final CancellationToken recovery;
    public final Continuation next;

    public ChainedFunction(InternalTask result, CancellationToken recovery, Continuation next) {
        this.result = result;
        this.recovery = recovery;
        this.next = next;
    }

    @Override
    public InternalTask then(InternalTask currentTask) {
        CancellationToken predicate = this.recovery;
        if (predicate != null) {
            predicate.check();
            throw null;
        }

        // A faulted task yields a new error task carrying its error, a cancelled one yields a
        // cancelled task, and only success continues with next.
        return (InternalTask)(currentTask.isFaulted() ? InternalTask.forError(currentTask.getError()) : (currentTask.isCancelled() ? InternalTask.cancelled() : currentTask.continueWithTask(this.next)));
    }
}
