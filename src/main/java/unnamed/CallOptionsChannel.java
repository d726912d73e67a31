package unnamed;

import java.util.concurrent.Executor;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.ClientStreamTracer;
import io.grpc.InternalLogId;
import io.grpc.internal.ClientTransport;

/**
 * Wraps a factory so that every new call's options carry this interceptor.
 */
public class CallOptionsChannel implements ClientCallFactory {
    public final ClientCallFactory delegate;
    public final ClientStreamTracer.Factory interceptor;

    public CallOptionsChannel(ClientCallFactory delegate, ClientStreamTracer.Factory interceptor) {
        this.delegate = delegate;
        this.interceptor = interceptor;
    }

    public Stream newStream(MethodDescriptor<?, ?> method, Metadata headers, CallOptions callOptions) {
        return this.delegate.newStream(method, headers, callOptions.withInterceptor(this.interceptor));
    }

    public void ping(ClientTransport.PingCallback callback, Executor executor) {
        // Listener registration and results pass straight to the delegate, unchanged.
        this.delegate.ping(callback, executor);
    }

    public InternalLogId getResult() {
        return this.delegate.getResult();
    }
}
