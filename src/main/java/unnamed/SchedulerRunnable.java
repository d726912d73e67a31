package unnamed;

public class SchedulerRunnable implements Runnable {

    public final CallGroup.RetryTask owner;

    /**
     * Construct a new scheduler runnable.
     *
     * @param owner the retry task for this runnable
     */
    public SchedulerRunnable(final CallGroup.RetryTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // This scheduled retry has fired, so its stored future is cleared before the retry is
        // handed to the group's executor.
        CallGroup.setRetryFuture(owner.callGroup, null);
        CallGroup.getExecutor(owner.callGroup).execute(new RetryRunnable(this));
    }

}
