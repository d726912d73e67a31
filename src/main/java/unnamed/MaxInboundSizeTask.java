package unnamed;

public class MaxInboundSizeTask implements Runnable {
    public final CallbackHub owner;
    public final int maxInboundMessageSize;

    /**
     * The size is fixed at construction and delivered unchanged when run.
     */
    public MaxInboundSizeTask(CallbackHub callbackHub, int maxInboundMessageSize) {
        this.owner = callbackHub;
        this.maxInboundMessageSize = maxInboundMessageSize;
    }

    @Override
    public void run() {
        CallbackHub.getCallback(this.owner).setMaxInboundMessageSize(this.maxInboundMessageSize);
    }
}
