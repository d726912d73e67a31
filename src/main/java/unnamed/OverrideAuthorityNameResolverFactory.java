package unnamed;

import java.net.URI;
import io.grpc.Attributes;

/**
 * Wraps another factory. The authority override stored here is separate from getName, which always
 * reports the delegate's name.
 */
public final class OverrideAuthorityNameResolverFactory extends Request2.Factory {
    public final String authorityOverride;
    public final Request2.Factory delegate;

    public OverrideAuthorityNameResolverFactory(Request2.Factory delegate, String authorityOverride) {
        this.delegate = delegate;
        this.authorityOverride = authorityOverride;
    }

    public static String getAuthorityOverride(OverrideAuthorityNameResolverFactory factory) {
        return factory.authorityOverride;
    }

    @Override
    public Request2 createRequest(URI uri, Attributes headers) {
        Request2 request = delegate.createRequest(uri, headers);
        // A null from the delegate is returned unwrapped. Otherwise the request is wrapped in
        // OverrideAuthorityRequest together with this factory.
        if (request == null) {
            return null;
        }

        return new OverrideAuthorityRequest(this, request);
    }

    @Override
    public String getName() {
        return delegate.getName();
    }
}
