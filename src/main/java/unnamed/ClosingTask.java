/*
 * A runnable that closes the given bridge's deframer on whichever thread runs it.
 */
package unnamed;

public class ClosingTask implements Runnable {
    public final StreamListenerBridge owner;

    public ClosingTask(StreamListenerBridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        StreamListenerBridge.getDeframer(this.owner).close();
    }
}
