package unnamed;

import java.util.concurrent.Executor;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.ClientStreamTracer;
import io.grpc.InternalLogId;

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

    public Stream newCall(MethodDescriptor<?, ?> method, Metadata headers, CallOptions callOptions) {
        return this.delegate.newCall(method, headers, callOptions.withInterceptor(this.interceptor));
    }

    public void addListener(ProgressListener listener, Executor executor) {
        // Listener registration and results pass straight to the delegate, unchanged.
        this.delegate.addListener(listener, executor);
    }

    public InternalLogId getResult() {
        return this.delegate.getResult();
    }
}
