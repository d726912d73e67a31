package unnamed;

import java.net.SocketAddress;
import io.grpc.internal.ProxyDetector;
import io.grpc.internal.ProxyParameters;

/**
 * A {@link ProxyDetector} that returns {@code null} for every address, so no proxy is used.
 */
public class NoopProxyDetector implements ProxyDetector {
    public NoopProxyDetector() {
    }

    @Override
    public ProxyParameters proxyFor(SocketAddress address) {
        // Ignores the given address and gives every caller null.
        return null;
    }
}
