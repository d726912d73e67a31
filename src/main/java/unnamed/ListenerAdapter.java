package unnamed;

import io.grpc.ConnectivityStateInfo;

/**
 * Keeps the manager's subchannel bookkeeping in step with subchannel lifecycle events for one owner.
 */
public final class ListenerAdapter extends InternalSubchannel.Listener {
    public final LoadBalancer.Subchannel balancerSubchannel;
    public final ConnectionManager.Owner owner;

    public ListenerAdapter(ConnectionManager.Owner owner, LoadBalancer.Subchannel balancerSubchannel) {
        this.owner = owner;
        this.balancerSubchannel = balancerSubchannel;
    }

    @Override
    public void onTerminated(InternalSubchannel subchannel) {
        // The subchannel leaves the subchannel set and the usage before afterSubchannelRemoved runs,
        // so that step sees it already gone.
        ConnectionManager.getSubchannels(this.owner.manager).remove(subchannel);
        ConnectionManager.getSubchannelUsage(this.owner.manager).release(subchannel);
        ConnectionManager.afterSubchannelRemoved(this.owner.manager);
    }

    @Override
    public void onInUse(InternalSubchannel subchannel) {
        this.owner.manager.subchannelUsage.setInUse(subchannel, true);
    }

    @Override
    public void onNotInUse(InternalSubchannel subchannel) {
        this.owner.manager.subchannelUsage.setInUse(subchannel, false);
    }

    @Override
    public void onStateChange(InternalSubchannel subchannel, ConnectivityStateInfo stateInfo) {
        // Every owner records the state, whether active or not.
        ConnectionManager.Owner.recordState(this.owner, stateInfo);
        // Only the currently active owner forwards the state to its balancer
        if(this.owner == ConnectionManager.getActiveOwner(this.owner.manager)) {
            this.owner.loadBalancer.handleSubchannelState(this.balancerSubchannel, stateInfo);
        }
    }
}
