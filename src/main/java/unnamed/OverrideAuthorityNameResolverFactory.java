package unnamed;

import java.net.URI;
import io.grpc.Attributes;

/**
 * Wraps another factory. The authority override stored here is separate from getDefaultScheme,
 * which always reports the delegate's scheme.
 */
public final class OverrideAuthorityNameResolverFactory extends NameResolver.Factory {
    public final String authorityOverride;
    public final NameResolver.Factory delegate;

    public OverrideAuthorityNameResolverFactory(NameResolver.Factory delegate, String authorityOverride) {
        this.delegate = delegate;
        this.authorityOverride = authorityOverride;
    }

    public static String getAuthorityOverride(OverrideAuthorityNameResolverFactory factory) {
        return factory.authorityOverride;
    }

    @Override
    public NameResolver newNameResolver(URI uri, Attributes headers) {
        NameResolver request = delegate.newNameResolver(uri, headers);
        // A null from the delegate is returned unwrapped. Otherwise the request is wrapped in
        // OverrideAuthorityRequest together with this factory.
        if (request == null) {
            return null;
        }

        return new OverrideAuthorityRequest(this, request);
    }

    @Override
    public String getDefaultScheme() {
        return delegate.getDefaultScheme();
    }
}
