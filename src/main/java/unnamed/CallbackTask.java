package unnamed;

/**
 * Defers a callback.a call with the long captured at construction.
 */
public class CallbackTask implements Runnable {
    public final zl.a callback;
    public final long value;

    public CallbackTask(zl.a callback, long value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        this.callback.a(this.value);
    }
}
