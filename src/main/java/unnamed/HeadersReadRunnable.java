package unnamed;

public class HeadersReadRunnable extends ScopedRunnable {
    public final StreamCall.ReadyOwner listener;
    public final Metadata headers;

    public HeadersReadRunnable(StreamCall.ReadyOwner listener, Metadata headers) {
        // Runs in the scope that StreamCall.getScope returns for the listener's stream.
        super(StreamCall.getScope(listener.stream));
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
            statusWithCause = Status.c.withCause(th).withDescription("Failed to read headers");
            StreamCall.getTransport(this.listener.stream).reportStatus(statusWithCause);
            StreamCall.ReadyOwner.closeStream(this.listener, statusWithCause, new Metadata());
        }
    }
}
