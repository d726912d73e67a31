/*
 * Producer side of an InternalTask. Each trySet method forwards to the task and returns whether it
 * accepted the outcome, and each set method throws IllegalStateException when its trySet
 * counterpart returns false.
 */
package unnamed;

public class TaskCompletionSource<TResult> {
    /**
     * Made once per source, so getTask returns the same instance on every call.
     */
    public final InternalTask<TResult> mTask = new InternalTask<>();

    public InternalTask<TResult> getTask() {
        return mTask;
    }

    public boolean trySetResult(TResult result) {
        return mTask.trySetResult(result);
    }

    public boolean trySetCancelled() {
        return mTask.trySetCancelled();
    }

    public void setResult(TResult result) {
        if (!trySetResult(result)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }

    public boolean trySetException(Exception exception) {
        return mTask.trySetException(exception);
    }

    public void setCancelled() {
        if (!trySetCancelled()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
    }

    public void setException(Exception exception) {
        if (!trySetException(exception)) {
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }
    }
}
