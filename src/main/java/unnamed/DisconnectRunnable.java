package unnamed;

public class DisconnectRunnable implements Runnable {
    public final Connection owner;

    public DisconnectRunnable(Connection connection) {
        this.owner = connection;
    }

    @Override
    public void run() {
        boolean disconnected = false;
        // The check-and-set happens under the connection's lock, so concurrent runs report
        // onDisconnected at most once per disconnect.
        synchronized (this.owner) {
            if (Connection.getState(this.owner) != Connection.State.DISCONNECTED) {
                Connection.setState(this.owner, Connection.State.DISCONNECTED);
                disconnected = true;
            }
        }
        // Notify outside the lock
        if (disconnected) {
            Connection.getListener(this.owner).onDisconnected();
        }
    }
}
