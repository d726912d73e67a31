package unnamed;

import io.grpc.Context;

public abstract class ScopedRunnable implements Runnable {
    public final Context context;

    public ScopedRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        // Whatever attach() returns is passed back to detach() in finally, even if execute throws.
        Context previous = this.context.attach();
        try {
            this.execute();
        } finally {
            this.context.detach(previous);
        }
    }

    public abstract void execute();
}
