/*
 * Runnable that feeds one buffer to the stream's deframer; on any Throwable it first reports the
 * failure through deframeFailed and then closes the deframer.
 */
package unnamed;

public class DeframeTask implements Runnable {
    public final StreamListenerBridge streamListener;
    public final ReadableBuffer message;

    public DeframeTask(StreamListenerBridge streamListener, ReadableBuffer message) {
        this.streamListener = streamListener;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            StreamListenerBridge.getDeframer(streamListener).deframe(message);
        } catch (Throwable t) {
            streamListener.deframeFailed(t);
            StreamListenerBridge.getDeframer(streamListener).close();
        }
    }
}
