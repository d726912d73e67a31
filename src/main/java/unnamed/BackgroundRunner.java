/*
 * Runnable that makes the ViewTracker instance send its report.
 */
package unnamed;

public final class BackgroundRunner implements Runnable {
    @Override
    public final void run() {
        ViewTracker.sendReport(ViewTracker.getInstance());
    }
}
