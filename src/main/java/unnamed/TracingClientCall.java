/*
 * Wraps a client call so that start swaps the caller's response listener for a
 * CloseForwardingCallback built from this call and that listener. Only start is overridden; every
 * other call goes through SimpleForwardingClientCall to the wrapped call.
 */
package unnamed;

import io.grpc.Metadata;

public class TracingClientCall extends ForwardingClientCall.SimpleForwardingClientCall {

    public final CallStatsModule.StatsInterceptor listener;
    public final CallStats callStats;

    public TracingClientCall(CallStatsModule.StatsInterceptor listener, ClientCall clientCall, CallStats callStats) {
        super(clientCall);
        this.listener = listener;
        this.callStats = callStats;
    }

    @Override
    public void start(ClientCall.ClientCallListener responseListener, Metadata headers) {
        // The caller's listener is wrapped before start, so its events pass through
        // CloseForwardingCallback.
        ClientCall.ClientCallListener closeFwdListener = new CloseForwardingCallback(this, responseListener);
        delegate().start(closeFwdListener, headers);
    }

}
