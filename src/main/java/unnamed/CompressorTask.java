package unnamed;

public class CompressorTask implements Runnable {
    public final CallbackHub hub;
    public final StreamEncoder compressor;

    public CompressorTask(CallbackHub hub, StreamEncoder compressor) {
        this.hub = hub;
        this.compressor = compressor;
    }

    @Override
    public void run() {
        // Delivers the captured compressor to the hub's callback on the executing thread.
        CallbackHub.getCallback(this.hub).setCompressor(this.compressor);
    }
}
