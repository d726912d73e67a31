package unnamed;

public class DisconnectRunnable implements Runnable {
    public final KeepAliveManager owner;

    public DisconnectRunnable(KeepAliveManager manager) {
        this.owner = manager;
    }

    @Override
    public void run() {
        boolean disconnected = false;
        // The check-and-set happens under the manager's lock, so concurrent runs report
        // onDisconnected at most once per disconnect.
        synchronized (this.owner) {
            if (KeepAliveManager.getState(this.owner) != KeepAliveManager.State.DISCONNECTED) {
                KeepAliveManager.setState(this.owner, KeepAliveManager.State.DISCONNECTED);
                disconnected = true;
            }
        }
        // Notify outside the lock
        if (disconnected) {
            KeepAliveManager.getListener(this.owner).onDisconnected();
        }
    }
}
