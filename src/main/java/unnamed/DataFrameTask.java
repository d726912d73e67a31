package unnamed;

import java.io.IOException;

import okio.Buffer;

public class DataFrameTask extends AsyncWriter.WriteTask {
    public final boolean inFinished;
    public final AsyncWriter connection;
    public final int streamId;
    public final Buffer source;
    public final int length;

    public DataFrameTask(AsyncWriter connection, boolean inFinished, int streamId, Buffer source, int length) {
        // WriteTask is an inner class of AsyncWriter: the connection is its enclosing instance.
        connection.super(null);
        this.connection = connection;
        this.inFinished = inFinished;
        this.streamId = streamId;
        // The caller's Buffer is kept by reference, not copied, and is read only when doWork() runs.
        this.source = source;
        this.length = length;
    }

    @Override
    public void doWork() throws IOException {
        AsyncWriter.getSink(connection).data(this.inFinished, this.streamId, this.source, this.length);
    }
}
