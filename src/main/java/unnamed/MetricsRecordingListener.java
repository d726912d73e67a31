/*
 * Intercepts stream closure: each of the two closed overloads records the status code against the
 * parent request's builder and only then passes the close, unchanged, to the delegate, so the
 * count is taken before the wrapped listener reacts.
 */
package unnamed;

import io.grpc.Metadata;
import io.grpc.Status;

/**
 * Forwards calls to the listener given at construction and records each close status in the
 * metrics of parent's builder.
 */
public class MetricsRecordingListener extends ForwardingClientStreamListener {
    public final WrappingRequest parent;
    public final ClientStreamListener listener;

    public MetricsRecordingListener(WrappingRequest parent, ClientStreamListener listener) {
        this.parent = parent;
        this.listener = listener;
    }

    @Override
    public ClientStreamListener delegate() {
        return this.listener;
    }

    @Override
    public void closed(Status status, Metadata trailers) {
        InternalSubchannel.Metrics.forRequest(this.parent.builder).record(status.getCode());
        super.closed(status, trailers);
    }

    @Override
    public void closed(Status status, ClientStreamListener.CloseCause cause, Metadata trailers) {
        // The overload that also carries a close cause records the same way, so neither close path
        // skips the metric.
        InternalSubchannel.Metrics.forRequest(this.parent.builder).record(status.getCode());
        super.closed(status, cause, trailers);
    }
}
