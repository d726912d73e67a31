/*
 * Collapses bursts of debounce() calls into a single callback run once the latest deadline has
 * passed. Deadlines are nanosecond offsets on the stopwatch that the constructor starts. The
 * scheduler only wakes ExecutorDispatch, which hands a DeadlineCheck to the executor.
 * DeadlineCheck runs the callback if the deadline has been reached, or schedules another wake-up
 * for the time left if debounce() moved the deadline later.
 */
package unnamed;

import com.google.common.base.Stopwatch;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class Debouncer {
    public final Runnable callback;
    public final Executor executor;
    public long deadlineNanos;
    public boolean pending;
    public final ScheduledExecutorService scheduler;
    public ScheduledFuture<?> scheduledTask;
    public final Stopwatch stopwatch;

    // Runs the callback once the deadline is reached, or reschedules itself if it was pushed back
    private final class DeadlineCheck implements Runnable {
        DeadlineCheck() {
        }

        @Override
        public final void run() {
            if (Debouncer.this.pending) {
                long elapsed = Debouncer.this.elapsedNanos();
                // This is the sign of deadline minus elapsed; zero or below means the deadline has
                // arrived.
                if (((Debouncer.this.deadlineNanos - elapsed) > 0 ? 1 : ((Debouncer.this.deadlineNanos - elapsed) == 0 ? 0 : -1)) <= 0) {
                    Debouncer.this.pending = false;
                    Debouncer.this.scheduledTask = null;
                    Debouncer.this.callback.run();
                    return;
                }
                Debouncer.this.scheduledTask = Debouncer.this.scheduler.schedule(new ExecutorDispatch(), Debouncer.this.deadlineNanos - elapsed, TimeUnit.NANOSECONDS);
                return;
            }
            Debouncer.this.scheduledTask = null;
        }
    }

    // Moves the deadline check from the scheduler thread onto the executor
    private final class ExecutorDispatch implements Runnable {
        ExecutorDispatch() {
        }

        @Override
        public final void run() {
            Debouncer.this.executor.execute(new DeadlineCheck());
        }
    }

    public Debouncer(Runnable callback, Executor executor, ScheduledExecutorService scheduler, Stopwatch stopwatch) {
        this.callback = callback;
        this.executor = executor;
        this.scheduler = scheduler;
        this.stopwatch = stopwatch;
        stopwatch.start();
    }

    public void debounce(long delay, TimeUnit timeUnit) {
        long deadlineNanos = timeUnit.toNanos(delay) + elapsedNanos();
        this.pending = true;
        // Only an earlier deadline, or having no wake-up scheduled, replaces the task. A later
        // deadline just moves deadlineNanos, and the existing wake-up reschedules itself. Example:
        // 100 ms at t=0 schedules for t=100; another 100 ms at t=50 sets 150 without rescheduling,
        // and the check at t=100 waits the remaining 50.
        if (deadlineNanos - this.deadlineNanos < 0 || this.scheduledTask == null) {
            if (this.scheduledTask != null) {
                this.scheduledTask.cancel(false);
            }
            this.scheduledTask = this.scheduler.schedule(new ExecutorDispatch(), timeUnit.toNanos(delay), TimeUnit.NANOSECONDS);
        }
        this.deadlineNanos = deadlineNanos;
    }

    /**
     * With stopTimer false, the wake-up still fires, but seeing nothing pending it only clears
     * scheduledTask.
     */
    public void cancelPending(boolean stopTimer) {
        this.pending = false;
        if (stopTimer && this.scheduledTask != null) {
            this.scheduledTask.cancel(false);
            this.scheduledTask = null;
        }
    }

    public final long elapsedNanos() {
        return this.stopwatch.elapsed(TimeUnit.NANOSECONDS);
    }
}
