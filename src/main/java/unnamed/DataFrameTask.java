package unnamed;

import java.io.IOException;

import okio.Buffer;

public class DataFrameTask extends To.b {
    public final boolean inFinished;
    public final To connection;
    public final int streamId;
    public final Buffer source;
    public final int length;

    public DataFrameTask(To connection, boolean inFinished, int streamId, Buffer source, int length) {
        // To.b is an inner class, so the connection must be passed as its enclosing instance.
        connection.super(null);
        this.connection = connection;
        this.inFinished = inFinished;
        this.streamId = streamId;
        // The caller's Buffer is kept by reference, not copied, and is read only when a() runs.
        this.source = source;
        this.length = length;
    }

    @Override
    public void a() throws IOException {
        To.a(connection).data(this.inFinished, this.streamId, this.source, this.length);
    }
}
