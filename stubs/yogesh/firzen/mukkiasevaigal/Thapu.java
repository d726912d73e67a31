// Stand-in for yogesh.firzen.mukkiasevaigal.Thapu (FirzenYogesh's helper library used by FileListerDialog, not
// served): a see-through activity that asks the user for runtime permissions on a caller's behalf. While the system
// asks, it shows a short notice; when the answer is in, it broadcasts DONE, which closes the notice and the activity
// (DismissAndFinishReceiver), and runs the caller's action if every permission was granted.
// Needs its <activity> entry in the manifest (a translucent theme).
package yogesh.firzen.mukkiasevaigal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import unnamed.DismissAndFinishReceiver;
import unnamed.NoOpClickListener;

public class Thapu extends Activity {
    public static final String DONE = "yogesh.firzen.mukkiasevaigal.DONE";
    private static Runnable onGranted;
    private Dialog notice;
    private BroadcastReceiver receiver;

    /** Runs onGranted at once when every permission is held, else after the user has granted them all. */
    public static void ask(Activity activity, Runnable onGranted, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                Thapu.onGranted = onGranted;
                activity.startActivity(new Intent(activity, Thapu.class).putExtra("permissions", permissions));
                return;
            }
        }
        onGranted.run();
    }

    public static Dialog a(Thapu thapu) {
        return thapu.notice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notice = new AlertDialog.Builder(this)
                .setMessage("Ứng dụng cần được cấp quyền truy cập bộ nhớ để tiếp tục")
                .setPositiveButton("OK", new NoOpClickListener(this))
                .show();
        receiver = new DismissAndFinishReceiver(this);
        registerReceiver(receiver, new IntentFilter(DONE));
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra("permissions"), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onGranted.run();
        } else {
            Toast.makeText(this, "Chưa được cấp quyền truy cập bộ nhớ", Toast.LENGTH_SHORT).show();
        }
        onGranted = null;
        sendBroadcast(new Intent(DONE).setPackage(getPackageName()));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
