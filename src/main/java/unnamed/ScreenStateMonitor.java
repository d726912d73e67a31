/*
 * Tracks whether the screen is on, using one receiver for the screen-off, screen-on and
 * user-present broadcasts, and pushes the state to every feature's state controller and to one
 * optional listener. One shared instance holds this state. setContext must run before register,
 * since register uses the stored context. Changes are acted on only while registered, and
 * unregister resets the monitor to screen-on with no listener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

public final class ScreenStateMonitor {

    @SuppressLint("StaticFieldLeak")
    public static ScreenStateMonitor INSTANCE = new ScreenStateMonitor();

    public Context context;
    public Listener listener;
    public BroadcastReceiver receiver;

    public boolean registered;
    /**
     * False by default, so the screen counts as on until a change arrives.
     */
    public boolean screenOff;

    public static ScreenStateMonitor getInstance() { return INSTANCE; }

    public final void register() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);

        receiver = new ScreenStateReceiver(this);

        context.registerReceiver(receiver, intentFilter);
        registered = true;

        // Features get the current state at once, before any broadcast arrives.
        notifyListeners();
    }

    public final void unregister() {
        if (context != null && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        registered = false;
        // Reset to on, so a later register reports screen on until told otherwise; features are
        // not notified of this reset.
        screenOff = false;
        listener = null;
    }

    public final void setContext(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    public final boolean isScreenOn() {
        return !screenOff;
    }

    public static void setScreenOff(ScreenStateMonitor monitor, final boolean state) {
        // A call with the state already held does nothing; while unregistered the new state is
        // stored but nobody is told.
        if (monitor.screenOff != state) {
            monitor.screenOff = state;
            if (monitor.registered) {
                monitor.notifyListeners();

                if (monitor.listener != null) {
                    monitor.listener.onScreenChanged(monitor.isScreenOn());
                }
            }
        }
    }

    // Pushes the current screen state to every registered feature
    public final void notifyListeners() {
        final boolean state = !screenOff;
        for (Feature feature : ComponentRegistry.getInstance().getFeatures()) {
            feature.getStateController().setScreenOn(state);
        }
    }


    public interface Listener {
        void onScreenChanged(boolean on);
    }
}
