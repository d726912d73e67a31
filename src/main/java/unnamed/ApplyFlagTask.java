package unnamed;

public class ApplyFlagTask implements Runnable {
    public final StreamListenerBridge owner;
    public final boolean flag;

    /**
     * The flag is captured here, so the listener gets this value whenever the task runs.
     */
    public ApplyFlagTask(StreamListenerBridge bridge, boolean flag) {
        this.owner = bridge;
        this.flag = flag;
    }

    @Override
    public void run() {
        StreamListenerBridge.getListener(owner).deframerClosed(this.flag);
    }
}
