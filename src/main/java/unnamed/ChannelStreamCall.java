/*
 * A retriable stream bound to one call. The constructor takes buffer usage and limits, the call
 * executor, the scheduled executor and the throttle from the worker's owning ConnectionManager. It
 * takes the retry and hedging policies from the call options and passes all of them to
 * RetriableStream. createStream picks a transport from the worker and opens the stream on it under
 * the call's context. beforeStart adds the call to the owner's stream registry and afterCommit
 * removes it.
 */
package unnamed;

import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.Status;
import io.grpc.ClientStreamTracer;
import io.grpc.Context;

public final class ChannelStreamCall extends RetriableStream {
    public final ConnectionManager.Worker factory;
    public final MethodDescriptor<?, ?> method;
    public final Context context;
    public final CallOptions callOptions;
    public final Metadata headers;

    public ChannelStreamCall(ConnectionManager.Worker factory, MethodDescriptor<?, ?> method, Metadata headers, CallOptions callInfo, Context context) {
        // The retry and hedging policies are read from option keys set by
        // ServiceConfigInterceptor; either may be absent from the options.
        super(method, headers, ConnectionManager.getBufferUsage(factory.owner), ConnectionManager.getPerCallBufferLimit(factory.owner), ConnectionManager.getBufferLimit(factory.owner),
                ConnectionManager.getCallExecutor(factory.owner, callInfo), ConnectionManager.getTransportFactory(factory.owner).getScheduledExecutorService(), callInfo.getOption(ServiceConfigInterceptor.RETRY_POLICY),
                callInfo.getOption(ServiceConfigInterceptor.HEDGING_POLICY),
                ConnectionManager.getThrottle(factory.owner));
        this.factory = factory;
        this.method = method;
        this.headers = headers;
        this.callOptions = callInfo;
        this.context = context;
    }

    @Override
    public Stream createStream(ClientStreamTracer.Factory tracerFactory, Metadata headers) {
        // The options carrying this tracer factory are used both to pick the transport and to open
        // the stream on it.
        CallOptions callInfo = callOptions.withStreamTracerFactory(tracerFactory);
        ClientCallFactory transport = factory.getTransport(new MethodCallInfo(method, headers, callInfo));
        // The call's context is attached only while the stream is created. It is restored in
        // finally, even if newStream throws.
        Context origContext = context.attach();
        try {
            return transport.newStream(method, headers, callInfo);
        } finally {
            context.detach(origContext);
        }
    }

    @Override
    public void afterCommit() {
        // Pairs with the add in beforeStart, so a committed call leaves the owner's registry.
        ConnectionManager.getStreamRegistry(factory.owner).remove(this);
    }

    @Override
    public Status beforeStart() {
        return ConnectionManager.getStreamRegistry(factory.owner).add(this);
    }

}
