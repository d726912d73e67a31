/*
 * On any broadcast, whatever its intent, dismisses the object Thapu.a returns for the held
 * activity and then finishes that activity.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import yogesh.firzen.mukkiasevaigal.Thapu;

public class DismissAndFinishReceiver extends BroadcastReceiver {
    public final Thapu activity;

    public DismissAndFinishReceiver(Thapu activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Thapu.a(activity).dismiss();
        activity.finish();
    }
}
