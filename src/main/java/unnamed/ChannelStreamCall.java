package unnamed;

public final class ChannelStreamCall extends Listener2 {
    public final ConnectionManager.Worker factory;
    public final MethodDescriptor<?, ?> method;
    public final ContextManager context;
    public final CallInfo callOptions;
    public final Metadata headers;

    public ChannelStreamCall(ConnectionManager.Worker factory, MethodDescriptor<?, ?> method, Metadata headers, CallInfo callInfo, ContextManager context) {
        // Buffer limits, executors and throttle come from the owning manager. Retry and hedging
        // policies come from this call's options.
        super(method, headers, ConnectionManager.getBufferUsage(factory.owner), ConnectionManager.getPerCallBufferLimit(factory.owner), ConnectionManager.getBufferLimit(factory.owner),
                ConnectionManager.getCallExecutor(factory.owner, callInfo), ConnectionManager.getTransportFactory(factory.owner).getScheduledExecutor(), callInfo.getOption(ConnectionOwner.RETRY_POLICY),
                callInfo.getOption(ConnectionOwner.HEDGING_POLICY),
                ConnectionManager.getThrottle(factory.owner));
        this.factory = factory;
        this.method = method;
        this.headers = headers;
        this.callOptions = callInfo;
        this.context = context;
    }

    @Override
    public Stream createStream(StreamTracer.Factory tracerFactory, Metadata headers) {
        // The tracer factory is added before a transport is chosen, so the chosen transport and
        // its call see it.
        CallInfo callInfo = callOptions.withTracerFactory(tracerFactory);
        ClientCallFactory transport = factory.getTransport(new MethodCallInfo(method, headers, callInfo));
        // The call's context is attached only while the stream is created. It is restored in
        // finally, even if newCall throws.
        ContextManager origContext = context.attach();
        try {
            return transport.newCall(method, headers, callInfo);
        } finally {
            context.detach(origContext);
        }
    }

    @Override
    public void afterCommit() {
        // Added to the registry in beforeStart and removed here once committed.
        ConnectionManager.getStreamRegistry(factory.owner).remove(this);
    }

    @Override
    public StatusHelper beforeStart() {
        // The status returned by the registry's add is passed through as this method's result.
        return ConnectionManager.getStreamRegistry(factory.owner).add(this);
    }

}
