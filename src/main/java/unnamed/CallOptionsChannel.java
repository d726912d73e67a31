package unnamed;

import java.util.concurrent.Executor;

/**
 * Wraps a factory so that every new call's options carry this interceptor.
 */
public class CallOptionsChannel implements ClientCallFactory {
    public final ClientCallFactory delegate;
    public final ClientInterceptors.Interceptor interceptor;

    public CallOptionsChannel(ClientCallFactory delegate, ClientInterceptors.Interceptor interceptor) {
        this.delegate = delegate;
        this.interceptor = interceptor;
    }

    public ClientCall2 newCall(MethodDescriptor<?, ?> method, Metadata headers, CallOptions callOptions) {
        return this.delegate.newCall(method, headers, callOptions.withInterceptor(this.interceptor));
    }

    public void addListener(ProgressListener listener, Executor executor) {
        // Listener registration and results pass straight to the delegate, unchanged.
        this.delegate.addListener(listener, executor);
    }

    public ResultHolder getResult() {
        return this.delegate.getResult();
    }
}
