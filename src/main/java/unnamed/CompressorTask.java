package unnamed;

public class CompressorTask implements Runnable {
    public final CallbackHub manager;
    public final StreamEncoder event;

    public CompressorTask(CallbackHub streamManager, StreamEncoder httpEvent) {
        this.manager = streamManager;
        this.event = httpEvent;
    }

    @Override
    public void run() {
        // Delivers the captured event to the hub's callback on the executing thread.
        CallbackHub.getCallback(this.manager).onEvent(this.event);
    }
}
