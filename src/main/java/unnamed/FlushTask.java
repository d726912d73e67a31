package unnamed;

import java.io.IOException;

/**
 * Deferred flush tied to the sequence value seen when it was queued; the check runs on whatever
 * thread executes the task.
 */
public class FlushTask extends AsyncWriter.WriteTask {
    public final AsyncWriter writer;
    public final long expectedSequence;

    public FlushTask(AsyncWriter writer, long expectedSequence) {
        writer.super(null);
        this.writer = writer;
        this.expectedSequence = expectedSequence;
    }

    // Flushes only while the writer's sequence still equals the one captured at creation.
    @Override
    public void doWork() throws IOException {
        if (AsyncWriter.getFlushSequence(this.writer).get() == this.expectedSequence) {
            AsyncWriter.getSink(this.writer).flush();
        }
    }
}
