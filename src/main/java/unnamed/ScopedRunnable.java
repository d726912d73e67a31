package unnamed;

import io.grpc.Context;

public abstract class ScopedRunnable implements Runnable {
    public final Context manager;

    public ScopedRunnable(Context manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Whatever d() returns is passed back to b() in finally, even if execute throws.
        Context previous = this.manager.attach();
        try {
            this.execute();
        } finally {
            this.manager.detach(previous);
        }
    }

    public abstract void execute();
}
