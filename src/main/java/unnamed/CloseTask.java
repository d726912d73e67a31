/*
 * Runnable that, when run, closes the deframer that StreamListenerBridge.getDeframer returns for
 * its target.
 */
package unnamed;

public class CloseTask implements Runnable {
    public final StreamListenerBridge target;

    public CloseTask(StreamListenerBridge target) {
        this.target = target;
    }

    public void run() {
        StreamListenerBridge.getDeframer(target).close();
    }
}
