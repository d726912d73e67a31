/*
 * Runnable that tells the bridge's listener, when run, that the deframer has closed.
 */
package unnamed;

public class DeframerClosedTask implements Runnable {
    public final StreamListenerBridge owner;
    /**
     * Fixed at construction and passed unchanged to deframerClosed on each run.
     */
    public final boolean hasPartialMessage;

    public DeframerClosedTask(StreamListenerBridge bridge, boolean hasPartialMessage) {
        this.owner = bridge;
        this.hasPartialMessage = hasPartialMessage;
    }

    @Override
    public void run() {
        StreamListenerBridge.getListener(owner).deframerClosed(this.hasPartialMessage);
    }
}
