package unnamed;

import java.io.IOException;

public class ExecuteOperation extends FrameWriterQueue.WriteTask {
    public final FrameWriterQueue outer;
    public final Settings payload;

    public ExecuteOperation(FrameWriterQueue owner, Settings ack) {
        // This is a qualified super call, because WriteTask is an inner class of FrameWriterQueue.
        owner.super(null);
        this.outer = owner;
        this.payload = ack;
    }

    @Override
    public void execute() throws IOException {
        FrameWriterQueue.getFrameWriter(outer).ackSettings(payload);
    }
}
