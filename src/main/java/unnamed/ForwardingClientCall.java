// Fills in io.grpc.ForwardingClientCall for this package's ClientCall: passes every call on to delegate().
package unnamed;

import io.grpc.Metadata;

/**
 * Each override hands its arguments unchanged to delegate(). A subclass overrides only the calls
 * it wants to intercept, and the rest keep forwarding.
 */
public abstract class ForwardingClientCall<ReqT, RespT> extends ClientCall<ReqT, RespT> {
    /**
     * This is called again on every forwarded method, so it must return the same live call each
     * time.
     */
    protected abstract ClientCall<ReqT, RespT> delegate();

    @Override
    public void cancel() {
        delegate().cancel();
    }

    @Override
    public void sendMessage(ReqT message) {
        delegate().sendMessage(message);
    }

    @Override
    public void start(ClientCallListener<RespT> listener, Metadata headers) {
        delegate().start(listener, headers);
    }

    @Override
    public void cancelWithMessage(String message, Throwable cause) {
        delegate().cancelWithMessage(message, cause);
    }

    @Override
    public void request(int numMessages) {
        delegate().request(numMessages);
    }

    /**
     * Forwards to the call given at construction.
     */
    public abstract static class SimpleForwardingClientCall<ReqT, RespT> extends ForwardingClientCall<ReqT, RespT> {
        /**
         * Fixed at construction, so every forwarded call reaches this one instance for the
         * wrapper's whole life.
         */
        public final ClientCall<ReqT, RespT> delegate;

        protected SimpleForwardingClientCall(ClientCall<ReqT, RespT> delegate) {
            this.delegate = delegate;
        }

        @Override
        protected ClientCall<ReqT, RespT> delegate() {
            return delegate;
        }
    }
}
