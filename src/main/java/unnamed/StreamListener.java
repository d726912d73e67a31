// Fills in io.grpc.internal.StreamListener: receives the messages and readiness of a stream.
package unnamed;

import java.io.InputStream;

public interface StreamListener {
    void messagesAvailable(MessageProducer producer);

    void onReady();

    /**
     * Hands out the available messages one by one, then null.
     */
    interface MessageProducer {
        InputStream next();
    }

    /**
     * A call listener that passes every event on to the listener given at construction.
     */
    class SimpleForwardingCallListener<RespT> extends ForwardingCallListener<RespT> {
        public final ClientCall.ClientCallListener<RespT> delegate;

        public SimpleForwardingCallListener(ClientCall.ClientCallListener<RespT> delegate) {
            this.delegate = delegate;
        }

        @Override
        public ClientCall.ClientCallListener<RespT> delegate() {
            return delegate;
        }

        @Override
        public void onMessage(RespT message) {
            delegate.onMessage(message);
        }
    }
}
