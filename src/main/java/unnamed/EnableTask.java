package unnamed;

/**
 * Runnable that applies the enabled flag, fixed at construction, to the hub's listener.
 */
public class EnableTask implements Runnable {
    public final CallbackHub target;
    public final boolean enable;

    public EnableTask(CallbackHub target, boolean enable) {
        this.target = target;
        this.enable = enable;
    }

    public void run() {
        CallbackHub.getListener(target).setEnabled(enable);
    }
}
