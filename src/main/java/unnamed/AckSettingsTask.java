package unnamed;

import java.io.IOException;
import io.grpc.okhttp.internal.framed.Settings;

public class AckSettingsTask extends AsyncWriter.WriteTask {
    public final AsyncWriter writer;
    public final Settings settings;

    public AckSettingsTask(AsyncWriter writer, Settings settings) {
        // This is a qualified super call, because WriteTask is an inner class of AsyncWriter.
        writer.super(null);
        this.writer = writer;
        this.settings = settings;
    }

    @Override
    public void doWork() throws IOException {
        AsyncWriter.getSink(writer).ackSettings(settings);
    }
}
