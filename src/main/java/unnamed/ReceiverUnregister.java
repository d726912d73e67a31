package unnamed;

import android.annotation.TargetApi;

/**
 * Unregisters the receiver.
 */
public class ReceiverUnregister implements java.lang.Runnable {
    /**
     * The owner of the instance.
     */
    public final ConnectivityTracker.NetworkWatcher owner;
    /**
     * The receiver to be unregistered.
     */
    public final ConnectivityTracker.NetworkWatcher.Receiver receiver;

    /**
     * Constructor.
     *
     * @param owner    The owner of the instance.
     * @param receiver The receiver to be unregistered.
     */
    public ReceiverUnregister(ConnectivityTracker.NetworkWatcher owner, ConnectivityTracker.NetworkWatcher.Receiver receiver) {
        this.owner = owner;
        this.receiver = receiver;
    }

    /**
     * Implementation of {@link Runnable#run}.
     */
    @TargetApi(21)
    public void run() {
        ConnectivityTracker.NetworkWatcher.getContext(owner).unregisterReceiver(receiver);
    }
}
