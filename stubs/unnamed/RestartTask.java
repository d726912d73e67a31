// Stand-in for the restart step of StartApp's embedded Open Measurement SDK's view tracker (not served): clears the
// last published view tree, so that the next walk publishes anew.
package unnamed;

public final class RestartTask implements Runnable {
    private final ViewTracker tracker;

    public RestartTask(ViewTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        ViewTracker.getJsonReporter(tracker).reset();
    }
}
