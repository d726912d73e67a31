/*
 * Delivers received headers to a stream call's inner listener unless the call is cancelled, and
 * turns any failure along the way into a cancelled stream and a closed listener.
 */
package unnamed;

import io.grpc.Metadata;
import io.grpc.Status;

public class HeadersReadRunnable extends ScopedRunnable {
    public final StreamCall.HeadersListener listener;
    public final Metadata headers;

    public HeadersReadRunnable(StreamCall.HeadersListener listener, Metadata headers) {
        // Runs in the context that StreamCall.getContext returns for the listener's call.
        super(StreamCall.getContext(listener.call));
        this.listener = listener;
        this.headers = headers;
    }

    @Override
    public final void execute() {
        Status statusWithCause;
        try {
            if (StreamCall.HeadersListener.isCancelled(this.listener)) {
                return;
            }
            StreamCall.HeadersListener.getListener(this.listener).onHeaders(this.headers);
        } catch (Throwable th) {
            // Any Throwable, the listener's own included, becomes a CANCELLED status carrying the
            // cause; the stream is cancelled first, then the listener is closed with that status
            // and empty metadata.
            statusWithCause = Status.CANCELLED.withCause(th).withDescription("Failed to read headers");
            StreamCall.getStream(this.listener.call).cancel(statusWithCause);
            StreamCall.HeadersListener.close(this.listener, statusWithCause, new Metadata());
        }
    }
}
