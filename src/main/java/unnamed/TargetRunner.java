/*
 * When run, invokes whatever callback the FetchManager holds at that moment.
 */
package unnamed;

public class TargetRunner implements Runnable {
    public final FetchManager target;

    public TargetRunner(FetchManager fetchManager) {
        this.target = fetchManager;
    }

    @Override
    public void run() {
        FetchManager.getCallback(target).invoke();
    }
}
