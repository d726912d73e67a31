/*
 * A task that completes once, with a result, a cancellation or an error, and runs its waiting
 * continuations at that moment. Continuations registered after completion run at once instead.
 * continueWithTask returns the task of a fresh completion source and registers a continuation on
 * this task to feed it. completeImmediately and completeAfterTask run a continuation on an
 * executor and pass its outcome to a completion source; the second also waits for the task the
 * continuation returns. Task state is guarded by the task's own lock, and continuations run after
 * that lock is released.
 */
package unnamed;

// Fills in bolts.Task for the bolts-tasks fragments (the library's Task can be neither made nor completed outside its package).
import bolts.CancellationToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public class InternalTask<TResult> {
    /**
     * Runs each continuation on the calling thread, so a chained continuation runs on whichever
     * thread completes this task or registers it.
     */
    private static final Executor IMMEDIATE = Runnable::run;
    private boolean complete;
    private boolean cancelled;
    private TResult result;
    private Exception error;
    /**
     * Set to null on completion; from then on whenDone runs continuations directly instead of
     * adding them here.
     */
    private List<TaskContinuation<TResult, Void>> continuations = new ArrayList<>();

    public static <TResult> InternalTask<TResult> forError(Exception error) {
        InternalTask<TResult> task = new InternalTask<>();
        task.trySetException(error);
        return task;
    }

    public static <TResult> InternalTask<TResult> cancelled() {
        InternalTask<TResult> task = new InternalTask<>();
        task.trySetCancelled();
        return task;
    }

    public synchronized boolean isCancelled() {
        return cancelled;
    }

    public synchronized boolean isFaulted() {
        return error != null;
    }

    public synchronized Exception getError() {
        return error;
    }

    /**
     * The returned task is not complete yet; it finishes only when the registered continuation
     * completes tcs after this task finishes.
     */
    public <TOut> InternalTask<TOut> continueWithTask(TaskContinuation<TResult, InternalTask<TOut>> continuation) {
        TaskCompletionSource<TOut> tcs = new TaskCompletionSource<>();
        whenDone(new SecondaryChainContinuation(this, tcs, continuation, IMMEDIATE, null));
        return tcs.getTask();
    }

    public boolean trySetResult(TResult value) {
        return complete(false, value, null);
    }

    public boolean trySetCancelled() {
        return complete(true, null, null);
    }

    public boolean trySetException(Exception exception) {
        return complete(false, null, exception);
    }

    /**
     * Only the first completion takes effect. For example, trySetResult after trySetCancelled
     * returns false and the task stays cancelled. The waiting list is taken and cleared under the
     * lock, and the continuations are then run outside it.
     */
    private boolean complete(boolean isCancelled, TResult value, Exception exception) {
        List<TaskContinuation<TResult, Void>> waiting;
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            cancelled = isCancelled;
            result = value;
            error = exception;
            waiting = continuations;
            continuations = null;
        }
        // Continuations run in the order they were registered, on the thread that completed the
        // task.
        for (TaskContinuation<TResult, Void> continuation : waiting) {
            continuation.then(this);
        }
        return true;
    }

    /**
     * The check and the add share the lock that complete uses. A continuation is therefore either
     * queued before completion and run by complete, or it sees the task complete and runs here,
     * but never both.
     */
    private void whenDone(TaskContinuation<TResult, Void> continuation) {
        synchronized (this) {
            if (!complete) {
                continuations.add(continuation);
                return;
            }
        }
        continuation.then(this);
    }

    // Runs the continuation on the executor and completes tcs with what it returns.
    public static <TOut, TResult> void completeImmediately(TaskCompletionSource<TOut> tcs, TaskContinuation<TResult, TOut> continuation,
                                                           InternalTask<TResult> task, Executor executor, CancellationToken ct) {
        executor.execute(() -> {
            // A cancellation requested before the continuation starts cancels tcs without running
            // the continuation.
            if (ct != null && ct.isCancellationRequested()) {
                tcs.setCancelled();
                return;
            }
            try {
                tcs.setResult(continuation.then(task));
            } catch (CancellationException e) {
                tcs.setCancelled();
            } catch (Exception e) {
                tcs.setException(e);
            }
        });
    }

    // Runs the continuation on the executor and completes tcs as the task it returns completes.
    public static <TOut, TResult> void completeAfterTask(TaskCompletionSource<TOut> tcs, TaskContinuation<TResult, InternalTask<TOut>> continuation,
                                                         InternalTask<TResult> task, Executor executor, CancellationToken ct) {
        executor.execute(() -> {
            if (ct != null && ct.isCancellationRequested()) {
                tcs.setCancelled();
                return;
            }
            try {
                InternalTask<TOut> next = continuation.then(task);
                // A continuation that returns no task completes tcs with a null result instead of
                // waiting.
                if (next == null) {
                    tcs.setResult(null);
                    return;
                }
                next.whenDone(done -> {
                    // The token is checked again when the inner task finishes, so a cancellation
                    // requested while it ran wins over its result or error.
                    if ((ct != null && ct.isCancellationRequested()) || done.isCancelled()) {
                        tcs.setCancelled();
                    } else if (done.isFaulted()) {
                        tcs.setException(done.getError());
                    } else {
                        tcs.setResult(done.result);
                    }
                    return null;
                });
            } catch (CancellationException e) {
                tcs.setCancelled();
            } catch (Exception e) {
                tcs.setException(e);
            }
        });
    }
}
