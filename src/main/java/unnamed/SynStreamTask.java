package unnamed;

import java.io.IOException;
import java.util.List;

/**
 * Captures the arguments of one write at construction and replays them on the writer's sink
 * when executed.
 */
public class SynStreamTask extends AsyncWriter.WriteTask {
    public final boolean outFinished;
    public final boolean inFinished;
    public final int streamId;
    public final int associatedStreamId;
    public final List headerBlock;
    public final AsyncWriter writer;

    public SynStreamTask(AsyncWriter writer, boolean outFinished, boolean inFinished, int streamId, int associatedStreamId, List headerBlock) {
        // WriteTask is an inner class of AsyncWriter, so the writer must be given as the
        // enclosing instance.
        writer.super(null);
        this.writer = writer;
        this.outFinished = outFinished;
        this.inFinished = inFinished;
        this.streamId = streamId;
        this.associatedStreamId = associatedStreamId;
        this.headerBlock = headerBlock;
    }

    @Override
    public void doWork() throws IOException {
        AsyncWriter.getSink(writer).synStream(outFinished, inFinished, streamId, associatedStreamId, headerBlock);
    }
}
