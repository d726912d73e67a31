package unnamed;

public abstract class ScopedRunnable implements Runnable {
    public final Aj manager;

    public ScopedRunnable(Aj manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Whatever d() returns is passed back to b() in finally, even if execute throws.
        Aj previous = this.manager.d();
        try {
            this.execute();
        } finally {
            this.manager.b(previous);
        }
    }

    public abstract void execute();
}
