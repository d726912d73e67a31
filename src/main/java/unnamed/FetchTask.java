package unnamed;

/**
 * Passes callback to whatever FetchManager.Handler.getProcessor(handler) returns, on the executing
 * thread.
 */
public class FetchTask implements Runnable {
    public final FetchManager.Handler handler;
    public final Listener.Callback callback;

    public FetchTask(FetchManager.Handler handler, Listener.Callback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        FetchManager.Handler.getProcessor(handler).process(callback);

    }
}
