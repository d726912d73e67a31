package unnamed;

public class IndexTask implements Runnable {
    public final CallbackHub owner;
    public final int index;

    /**
     * The index is fixed at construction and delivered unchanged when run.
     */
    public IndexTask(CallbackHub callbackHub, int index) {
        this.owner = callbackHub;
        this.index = index;
    }

    @Override
    public void run() {
        CallbackHub.getCallback(this.owner).handleIndex(this.index);
    }
}
