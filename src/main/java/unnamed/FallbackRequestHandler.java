package unnamed;

import io.grpc.Metadata;
import io.grpc.Status;

/**
 * Forwards calls to the fallback handle given at construction; parent is kept for its builder.
 */
public class FallbackRequestHandler extends ForwardingClientStreamListener {
    public final WrappingRequest parent;
    public final ClientStreamListener fallback;

    public FallbackRequestHandler(WrappingRequest parent, ClientStreamListener fallback) {
        this.parent = parent;
        this.fallback = fallback;
    }

    @Override
    public ClientStreamListener delegate() {
        return this.fallback;
    }

    @Override
    public void closed(Status status, Metadata trailers) {
        InternalSubchannel.Metrics.forRequest(this.parent.builder).record(status.getCode());
        super.closed(status, trailers);
    }

    @Override
    public void closed(Status status, ClientStreamListener.CloseCause cause, Metadata trailers) {
        InternalSubchannel.Metrics.forRequest(this.parent.builder).record(status.getCode());
        super.closed(status, cause, trailers);
    }
}
