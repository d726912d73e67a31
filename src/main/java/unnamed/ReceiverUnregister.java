package unnamed;

import android.annotation.TargetApi;

/**
 * Unregisters the receiver.
 */
public class ReceiverUnregister implements java.lang.Runnable {
    /**
     * The owner of the instance.
     */
    public final NetworkManager.NetworkWatcher owner;
    /**
     * The receiver to be unregistered.
     */
    public final NetworkManager.NetworkWatcher.Receiver receiver;

    /**
     * Constructor.
     *
     * @param owner    The owner of the instance.
     * @param receiver The receiver to be unregistered.
     */
    public ReceiverUnregister(NetworkManager.NetworkWatcher owner, NetworkManager.NetworkWatcher.Receiver receiver) {
        this.owner = owner;
        this.receiver = receiver;
    }

    /**
     * Implementation of {@link Runnable#run}.
     */
    @TargetApi(21)
    public void run() {
        NetworkManager.NetworkWatcher.getContext(owner).unregisterReceiver(receiver);
    }
}
