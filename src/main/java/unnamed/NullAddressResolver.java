package unnamed;

import java.net.SocketAddress;
import io.grpc.internal.ProxyDetector;
import io.grpc.internal.ProxyParameters;

/**
 * An implementation of {@link AddressResolver} that returns {@code null} during resolution.
 */
public class NullAddressResolver implements ProxyDetector {
    public NullAddressResolver() {
    }

    @Override
    public ProxyParameters proxyFor(SocketAddress address) {
        // Ignores the given address and gives every caller null.
        return null;
    }
}
