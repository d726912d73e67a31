// Fills in io.grpc.internal.ForwardingClientStream: passes every stream call on to delegate().
package unnamed;

import io.grpc.Status;
import java.io.InputStream;

public abstract class ForwardingClientStream implements Stream {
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
    public void dispatch(InputStream message) {
        delegate().dispatch(message);
    }

    @Override
    public void flush() {
        delegate().flush();
    }

    @Override
    public void onChanged(boolean fullStreamDecompression) {
        delegate().onChanged(fullStreamDecompression);
    }

    @Override
    public void handle(String authority) {
        delegate().handle(authority);
    }
}
