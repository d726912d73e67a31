/*
 * Decorator over another ClientCallFactory: stream creation passes through with options extended
 * by one tracer factory, while ping and log ids go straight to the delegate. Nothing is cached, so
 * each call reaches the delegate once.
 */
package unnamed;

import java.util.concurrent.Executor;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.ClientStreamTracer;
import io.grpc.InternalLogId;
import io.grpc.internal.ClientTransport;

/**
 * Wraps a factory so that every new stream's options carry this stream tracer factory.
 */
public class StreamTracerTransport implements ClientCallFactory {
    public final ClientCallFactory delegate;
    public final ClientStreamTracer.Factory streamTracerFactory;

    public StreamTracerTransport(ClientCallFactory delegate, ClientStreamTracer.Factory streamTracerFactory) {
        this.delegate = delegate;
        this.streamTracerFactory = streamTracerFactory;
    }

    public Stream newStream(MethodDescriptor<?, ?> method, Metadata headers, CallOptions callOptions) {
        // The method and headers pass through untouched; only the options differ from what the
        // caller supplied.
        return this.delegate.newStream(method, headers, callOptions.withStreamTracerFactory(this.streamTracerFactory));
    }

    public void ping(ClientTransport.PingCallback callback, Executor executor) {
        this.delegate.ping(callback, executor);
    }

    public InternalLogId getLogId() {
        return this.delegate.getLogId();
    }
}
