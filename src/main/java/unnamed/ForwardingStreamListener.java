package unnamed;

import io.grpc.Metadata;

public class ForwardingStreamListener extends ForwardingClientCall.SimpleForwardingClientCall {

    public final CallStatsModule.StatsInterceptor listener;
    public final CallStats callback;

    public ForwardingStreamListener(CallStatsModule.StatsInterceptor listener, ClientCall clientCall, CallStats callback) {
        super(clientCall);
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void start(ClientCall.ClientCallListener responseListener, Metadata headers) {
        // The caller's listener is wrapped before start, so its events pass through
        // CloseForwardingCallback.
        ClientCall.ClientCallListener closeFwdListener = new CloseForwardingCallback(this, responseListener);
        delegate().start(closeFwdListener, headers);
    }

}
