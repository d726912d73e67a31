/*
 * Moves deframing onto the thread that consumes messages. request, deframe, close and
 * closeWhenComplete each wrap their work in a task and hand the outer listener a producer that
 * runs the task on its first next() call. The bridge is the deframer's own listener, so messages
 * the deframer emits during that task are drained into messageQueue. The same producer then
 * returns them, one per next() call. The deframer's bytes-read, closed and failure callbacks are
 * posted to the transport executor instead.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Queue;
import io.grpc.Decompressor;

public class StreamListenerBridge implements Deframer, MessageDeframer.Listener {

    public final MessageDeframer.Listener listener;

    public final TransportExecutor transportExecutor;

    public final MessageDeframer deframer;

    /**
     * Filled by messagesAvailable while a deframer task runs and emptied by the producers' next();
     * null is never added, because a null message ends the draining loop.
     */
    public final Queue<InputStream> messageQueue = new ArrayDeque<>();

    interface TransportExecutor {
        void execute(Runnable task);
    }

    // Runs its task on the first call to next(), then hands out the queued messages.
    private class OnceInputStreamSupplier implements StreamListener.MessageProducer {

        public final Runnable task;

        public boolean started = false;

        public OnceInputStreamSupplier(Runnable task) {
            this.task = task;
        }

        /**
         * started is set only after the task returns, so a task that throws runs again on the next
         * call.
         */
        public final void runOnce() {
            if (!this.started) {
                this.task.run();
                this.started = true;
            }
        }

        @Override
        public InputStream next() {
            runOnce();
            // An empty queue yields null, the same value that messagesAvailable treats as the end
            // of a producer.
            return StreamListenerBridge.this.messageQueue.poll();
        }
    }

    public StreamListenerBridge(MessageDeframer.Listener listener, TransportExecutor transportExecutor, MessageDeframer deframer) {
        Preconditions.checkNotNull(listener, "listener");
        this.listener = listener;
        Preconditions.checkNotNull(transportExecutor, "transportExecutor");
        this.transportExecutor = transportExecutor;
        // Registering the bridge here sends every deframed message to messagesAvailable below; a
        // null deframer fails at this call with NullPointerException.
        deframer.setListener(this);
        this.deframer = deframer;
    }

    public static MessageDeframer getDeframer(StreamListenerBridge bridge) {
        return bridge.deframer;
    }

    public static MessageDeframer.Listener getListener(StreamListenerBridge bridge) {
        return bridge.listener;
    }

    public static Queue<InputStream> getMessageQueue(StreamListenerBridge bridge) {
        return bridge.messageQueue;
    }

    @Override
    public void bytesRead(int i) {
        this.transportExecutor.execute(new BytesReadTask(this, i));
    }

    @Override
    public void request(int i) {
        this.listener.messagesAvailable(new OnceInputStreamSupplier(new RequestTask(this, i)));
    }

    @Override
    public void setMaxInboundMessageSize(int i) {
        this.deframer.setMaxInboundMessageSize(i);
    }

    @Override
    public void close() {
        // stopDelivery runs at once on the calling thread; only the close itself waits until the
        // listener pulls the producer.
        this.deframer.stopDelivery();
        this.listener.messagesAvailable(new OnceInputStreamSupplier(new CloseTask(this)));
    }

    @Override
    public void deframerClosed(boolean z) {
        this.transportExecutor.execute(new DeframerClosedTask(this, z));
    }

    @Override
    public void closeWhenComplete() {
        this.listener.messagesAvailable(new OnceInputStreamSupplier(new ClosingTask(this)));
    }

    @Override
    public void deframeFailed(Throwable th) {
        this.transportExecutor.execute(new DeframeFailedTask(this, th));
    }

    @Override
    public void setFullStreamDecompressor(GzipInflatingBuffer buffer) {
        this.deframer.setFullStreamDecompressor(buffer);
    }

    @Override
    public void messagesAvailable(StreamListener.MessageProducer producer) {
        while (true) {
            InputStream message = producer.next();
            if (message != null) {
                this.messageQueue.add(message);
            } else {
                return;
            }
        }
    }

    @Override
    public void setDecompressor(Decompressor decompressor) {
        this.deframer.setDecompressor(decompressor);
    }

    @Override
    public void deframe(ReadableBuffer data) {
        this.listener.messagesAvailable(new OnceInputStreamSupplier(new DeframeTask(this, data)));
    }
}
