// Fills in io.grpc.internal.ForwardingClientStream: passes every stream call on to delegate().
package unnamed;

import io.grpc.Status;
import java.io.InputStream;

/**
 * Subclasses supply delegate() and override only the methods they want to change. The rest reach
 * the wrapped Stream with their arguments untouched.
 */
public abstract class ForwardingClientStream implements Stream {
    /**
     * This is looked up again on every call, so it must keep returning a usable stream.
     */
    public abstract Stream delegate();

    @Override
    public void start(ClientStreamListener listener) {
        delegate().start(listener);
    }

    @Override
    public void close() {
        delegate().close();
    }

    @Override
    public void cancel(Status reason) {
        delegate().cancel(reason);
    }

    @Override
    public void writeMessage(InputStream message) {
        delegate().writeMessage(message);
    }

    @Override
    public void flush() {
        delegate().flush();
    }

    @Override
    public void setFullStreamDecompression(boolean fullStreamDecompression) {
        delegate().setFullStreamDecompression(fullStreamDecompression);
    }

    @Override
    public void setAuthority(String authority) {
        delegate().setAuthority(authority);
    }
}
