package unnamed;

import java.io.IOException;
import io.grpc.okhttp.internal.framed.Settings;

public class ExecuteOperation extends AsyncWriter.WriteTask {
    public final AsyncWriter outer;
    public final Settings payload;

    public ExecuteOperation(AsyncWriter owner, Settings ack) {
        // This is a qualified super call, because WriteTask is an inner class of FrameWriterQueue.
        owner.super(null);
        this.outer = owner;
        this.payload = ack;
    }

    @Override
    public void doWork() throws IOException {
        AsyncWriter.getSink(outer).ackSettings(payload);
    }
}
