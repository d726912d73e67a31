package unnamed;

import java.net.SocketAddress;

/**
 * An implementation of {@link AddressResolver} that returns {@code null} during resolution.
 */
public class NullAddressResolver implements AddressResolver {
    public NullAddressResolver() {
    }

    @Override
    public AddressResolution resolve(SocketAddress address) {
        // Ignores the given address and gives every caller null.
        return null;
    }
}
