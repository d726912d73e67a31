package unnamed;

/**
 * Runnable that applies the full-stream decompression flag, fixed at construction, to the hub's listener.
 */
public class FullStreamDecompressionTask implements Runnable {
    public final CallbackHub target;
    public final boolean fullStreamDecompression;

    public FullStreamDecompressionTask(CallbackHub target, boolean fullStreamDecompression) {
        this.target = target;
        this.fullStreamDecompression = fullStreamDecompression;
    }

    public void run() {
        CallbackHub.getListener(target).setFullStreamDecompression(fullStreamDecompression);
    }
}
