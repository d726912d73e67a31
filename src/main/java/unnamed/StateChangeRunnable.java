/*
 * Applies a picker and connectivity state reported by a ConnectionManager.Listener to its manager.
 * It does so only while that listener is still the manager's current one, so updates from a
 * replaced listener are dropped.
 */
package unnamed;

import io.grpc.ConnectivityState;

 public final class StateChangeRunnable implements Runnable {

    public final ConnectionManager.Listener outer;
    public final LoadBalancer.SubchannelPicker picker;
    public final ConnectivityState newState;

    public StateChangeRunnable(ConnectionManager.Listener outer, LoadBalancer.SubchannelPicker picker, ConnectivityState newState) {
        this.outer = outer;
        this.picker = picker;
        this.newState = newState;
    }

    @Override
    public void run() {
        // only the currently installed listener may update the picker and state
        if (this.outer != ConnectionManager.getCurrentListener(this.outer.manager)) {
            return;
        }
        ConnectionManager.updatePicker(this.outer.manager, this.picker);
        // SHUTDOWN still installs the picker, but it is neither traced nor passed to the state
        // notifier.
        if (this.newState != ConnectivityState.SHUTDOWN) {
            // Tracing is optional; when a tracer exists, an info event naming the new state is
            // recorded before the notifier changes.
            if (ConnectionManager.getTracer(this.outer.manager) != null) {
                ChannelTracer tracer = ConnectionManager.getTracer(this.outer.manager);
                ChannelTraceEvent.Builder builder = new ChannelTraceEvent.Builder();
                builder.setDescription("Entering " + this.newState + " state");
                builder.setSeverity(ChannelTraceEvent.Severity.CT_INFO);
                builder.setChannelRef(ConnectionManager.getChannelRef(this.outer.manager).get());
                tracer.addEvent(builder.build());
            }
            ConnectionManager.getStateNotifier(this.outer.manager).setState(this.newState);
        }
    }
}
