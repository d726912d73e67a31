// Fills in io.grpc.android.AndroidChannelBuilder's AndroidChannel: watches the device's network and reports when it comes back.
package unnamed;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

public class ConnectivityTracker {
    public static class NetworkWatcher {
        public final Context context;
        public final ConnectivityManager connectivityManager;
        /**
         * Run each time the network comes back, e.g. to reconnect a channel at once.
         */
        public final Runnable onNetworkUp;

        public NetworkWatcher(Context context, Runnable onNetworkUp) {
            this.context = context;
            this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            this.onNetworkUp = onNetworkUp;
        }

        public static ConnectivityManager getConnectivityManager(NetworkWatcher watcher) {
            return watcher.connectivityManager;
        }

        public static Context getContext(NetworkWatcher watcher) {
            return watcher.context;
        }

        /**
         * For API level 24 and up, registered as the default network callback.
         */
        @TargetApi(21)
        public class NetworkCallback extends ConnectivityManager.NetworkCallback {
            @Override
            public void onAvailable(Network network) {
                onNetworkUp.run();
            }
        }

        /**
         * For older devices, registered for CONNECTIVITY_ACTION broadcasts.
         */
        public class Receiver extends BroadcastReceiver {
            public boolean wasConnected;

            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                boolean connected = info != null && info.isConnected();
                if (connected && !wasConnected) {
                    onNetworkUp.run();
                }
                wasConnected = connected;
            }
        }
    }
}
