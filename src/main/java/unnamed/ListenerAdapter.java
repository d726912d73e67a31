package unnamed;

import io.grpc.ConnectivityStateInfo;

/**
 * Keeps the manager's stream bookkeeping in step with stream lifecycle events for one owner.
 */
public final class ListenerAdapter extends ClientStream.Listener {
    public final LoadBalancer.Subchannel callbacks;
    public final ConnectionManager.Owner owner;

    public ListenerAdapter(ConnectionManager.Owner owner, LoadBalancer.Subchannel callbacks) {
        this.owner = owner;
        this.callbacks = callbacks;
    }

    @Override
    public void onStreamRemoved(ClientStream clientStream) {
        // The stream leaves the stream set and the tracker before afterStreamRemoved runs, so that
        // step sees it already gone.
        ConnectionManager.getStreams(this.owner.manager).remove(clientStream);
        ConnectionManager.getStreamTracker(this.owner.manager).release(clientStream);
        ConnectionManager.afterStreamRemoved(this.owner.manager);
    }

    @Override
    public void onStreamStarted(ClientStream clientStream) {
        this.owner.manager.streamUsage.setInUse(clientStream, true);
    }

    @Override
    public void onStreamStopped(ClientStream clientStream) {
        this.owner.manager.streamUsage.setInUse(clientStream, false);
    }

    @Override
    public void onStreamClosed(ClientStream clientStream, ConnectivityStateInfo frame) {
        // Every owner records the close, whether active or not.
        ConnectionManager.Owner.recordClose(this.owner, frame);
        // Only the currently active owner forwards the close to its handler
        if(this.owner == ConnectionManager.getActiveOwner(this.owner.manager)) {
            this.owner.closeHandler.handleSubchannelState(this.callbacks, frame);
        }
    }
}
