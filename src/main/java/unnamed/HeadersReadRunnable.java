package unnamed;

import io.grpc.Metadata;
import io.grpc.Status;

public class HeadersReadRunnable extends ScopedRunnable {
    public final StreamCall.ReadyOwner listener;
    public final Metadata headers;

    public HeadersReadRunnable(StreamCall.ReadyOwner listener, Metadata headers) {
        // Runs in the scope that StreamCall.getScope returns for the listener's stream.
        super(StreamCall.getContext(listener.stream));
        this.listener = listener;
        this.headers = headers;
    }

    @Override
    public final void execute() {
        Status statusWithCause;
        try {
            // Headers are not delivered once the listener is cancelled.
            if (StreamCall.ReadyOwner.isCancelled(this.listener)) {
                return;
            }
            StreamCall.ReadyOwner.getListener(this.listener).onHeaders(this.headers);
        } catch (Throwable th) {
            statusWithCause = Status.CANCELLED.withCause(th).withDescription("Failed to read headers");
            StreamCall.getStream(this.listener.stream).cancel(statusWithCause);
            StreamCall.ReadyOwner.closeStream(this.listener, statusWithCause, new Metadata());
        }
    }
}
