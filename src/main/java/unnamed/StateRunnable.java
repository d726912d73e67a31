package unnamed;

public final class StateRunnable implements Runnable {

    public final ConnectionManager owner;

    /**
     * Constructs a new state runnable.
     *
     * @param owner the connection manager for this runnable
     */
    public StateRunnable(final ConnectionManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The flag is set before start(), so a repeated run of this runnable never starts the
        // owner a second time.
        if (ConnectionManager.isStarted(owner)) {
            return;
        }

        ConnectionManager.setStarted(owner, true);
        ConnectionManager.start(owner);
    }

}
