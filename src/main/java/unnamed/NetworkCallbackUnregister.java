/*
 * Runnable that removes a network callback from the ConnectivityManager held by a NetworkWatcher
 * when it runs.
 */
package unnamed;

import android.annotation.TargetApi;

public class NetworkCallbackUnregister implements Runnable {

    public final ConnectivityTracker.NetworkWatcher watcher;
    public final ConnectivityTracker.NetworkWatcher.NetworkCallback callback;


    public NetworkCallbackUnregister(ConnectivityTracker.NetworkWatcher networkWatcher,
                                     ConnectivityTracker.NetworkWatcher.NetworkCallback networkCallback) {
        this.watcher = networkWatcher;
        this.callback = networkCallback;
    }

    @TargetApi(21)
    @Override
    public void run() {
        // ConnectivityManager throws IllegalArgumentException if this callback is not registered.
        ConnectivityTracker.NetworkWatcher.getConnectivityManager(this.watcher).unregisterNetworkCallback(this.callback);

    }
}
