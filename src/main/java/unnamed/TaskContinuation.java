package unnamed;

// Fills in bolts.Continuation for the bolts-tasks fragments: the step run on an InternalTask once it completes.
public interface TaskContinuation<TTaskResult, TContinuationResult> {
    TContinuationResult then(InternalTask<TTaskResult> task);
}
