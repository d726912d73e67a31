package unnamed;

/**
 * Defers one dispatch call; message and flush are fixed when the runnable is built.
 */
public class DispatchRunnable implements Runnable {
    public final ClientStream clientStream;
    public final AttributedItem message;
    public final boolean flush;

    public DispatchRunnable(ClientStream clientStream, AttributedItem message, boolean flush) {
        this.clientStream = clientStream;
        this.message = message;
        this.flush = flush;
    }

    @Override
    public void run() {
        ClientStream.getDispatcher(clientStream).dispatch(message, flush);
    }
}
