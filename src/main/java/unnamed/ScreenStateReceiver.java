/*
 * Broadcast receiver that keeps the monitor's screen-off flag in step with screen-off, screen-on
 * and user-present broadcasts.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ScreenStateReceiver extends BroadcastReceiver {
    public ScreenStateMonitor monitor;

    public ScreenStateReceiver(ScreenStateMonitor monitor) {
        this.monitor = monitor;
    }

    public final void onReceive(Context context, Intent intent) {
        if(intent == null) {
            return ;
        }

        if(Intent.ACTION_SCREEN_OFF.equals(intent.getAction())){
            ScreenStateMonitor.setScreenOff(monitor, true);
        } else if(Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            ScreenStateMonitor.setScreenOff(monitor, false);
        } else if(Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            // Screen-on clears the flag only when the keyguard is not blocking input; while a lock
            // screen shows, the flag stays set until the user-present broadcast after unlock. With
            // no keyguard service the flag stays as it was.
            KeyguardManager km = (KeyguardManager)(context.getSystemService(Context.KEYGUARD_SERVICE));
            if (km != null && ! km.inKeyguardRestrictedInputMode()) {
                ScreenStateMonitor.setScreenOff(monitor, false);
            }
        }
    }
}
