// Fills in io.grpc.internal.ApplicationThreadDeframer's deframeFailed task: reports the failure to the listener.
package unnamed;

public class DeframeFailedTask implements Runnable {
    public final StreamListenerBridge owner;
    public final Throwable cause;

    public DeframeFailedTask(StreamListenerBridge owner, Throwable cause) {
        this.owner = owner;
        this.cause = cause;
    }

    @Override
    public void run() {
        StreamListenerBridge.getListener(owner).deframeFailed(cause);
    }
}
