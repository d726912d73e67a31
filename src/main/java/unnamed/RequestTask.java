// Fills in io.grpc.internal.ApplicationThreadDeframer's request task: asks the deframer for more messages.
package unnamed;

public class RequestTask implements Runnable {
    public final StreamListenerBridge owner;
    public final int numMessages;

    public RequestTask(StreamListenerBridge owner, int numMessages) {
        this.owner = owner;
        this.numMessages = numMessages;
    }

    @Override
    public void run() {
        // A failing deframer is reported and closed, as DeframeTask does.
        try {
            StreamListenerBridge.getDeframer(owner).request(numMessages);
        } catch (Throwable t) {
            owner.deframeFailed(t);
            StreamListenerBridge.getDeframer(owner).close();
        }
    }
}
