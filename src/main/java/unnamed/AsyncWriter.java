// Fills in io.grpc.okhttp.AsyncFrameWriter: frame writes run as tasks on the transport's executor.
package unnamed;

import io.grpc.okhttp.internal.framed.FrameWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.atomic.AtomicLong;

public class AsyncWriter {
    public final FrameWriter sink;
    /**
     * Counts the flushes asked for, so a queued flush runs only if no later one was asked for.
     */
    public final AtomicLong flushSequence = new AtomicLong();

    public AsyncWriter(FrameWriter sink) {
        this.sink = sink;
    }

    public static FrameWriter getSink(AsyncWriter writer) {
        return writer.sink;
    }

    public static AtomicLong getFlushSequence(AsyncWriter writer) {
        return writer.flushSequence;
    }

    /**
     * One write on the frame writer. An IOException from it is rethrown unchecked to the executor.
     */
    public abstract class WriteTask implements Runnable {
        // Subclasses pass null; the argument is not used.
        public WriteTask(Void access) {
        }

        public abstract void doWork() throws IOException;

        @Override
        public final void run() {
            try {
                doWork();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
