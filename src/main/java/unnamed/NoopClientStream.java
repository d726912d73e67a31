// Fills in io.grpc.internal.NoopClientStream: a stream on which every call is ignored.
package unnamed;

import io.grpc.Status;
import java.io.InputStream;

public class NoopClientStream implements Stream {
    // Each method does nothing on purpose; subclasses such as FailingClientStream override start.
    @Override
    public void start(ClientStreamListener listener) {
    }

    @Override
    public void close() {
    }

    @Override
    public void cancel(Status reason) {
    }

    @Override
    public void writeMessage(InputStream message) {
    }

    @Override
    public void flush() {
    }

    @Override
    public void setFullStreamDecompression(boolean fullStreamDecompression) {
    }

    @Override
    public void setAuthority(String authority) {
    }
}
