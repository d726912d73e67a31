package unnamed;

import java.net.URI;
import io.grpc.Attributes;

/**
 * Wraps another factory. The name stored here is separate from getName, which always reports the
 * delegate's name.
 */
public final class DelegatingDraft extends Request2.Factory {
    public final String name;
    public final Request2.Factory delegate;

    public DelegatingDraft(Request2.Factory delegate, String name) {
        this.delegate = delegate;
        this.name = name;
    }

    public static String nameOf(DelegatingDraft factory) {
        return factory.name;
    }

    @Override
    public Request2 createRequest(URI uri, Attributes headers) {
        Request2 request = delegate.createRequest(uri, headers);
        // A null from the delegate is returned unwrapped. Otherwise the request is wrapped in
        // EndpointRequest together with this factory.
        if (request == null) {
            return null;
        }

        return new EndpointRequest(this, request);
    }

    @Override
    public String getName() {
        return delegate.getName();
    }
}
