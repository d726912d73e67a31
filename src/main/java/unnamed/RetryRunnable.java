// Fills in io.grpc.internal.RetriableStream's retry runnable: starts the next attempt on the call executor.
package unnamed;

public class RetryRunnable implements Runnable {
    public final SchedulerRunnable scheduler;

    public RetryRunnable(SchedulerRunnable scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        scheduler.owner.attempt.run();
    }
}
