/*
 * Broadcast receiver bound to one player activity; any broadcast it gets shows a long toast that
 * joins the activity's downloading string and the current video's name.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dravato.datota.animetv.watchings.YTPlayerActivity;
import com.vit.animetv.R;

public class YtDownloadClickReceiver extends BroadcastReceiver {

    public final YTPlayerActivity activity;

    public YtDownloadClickReceiver(final YTPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context arg0, Intent intent) {
        // The text comes from the activity's resources, while the toast is shown with the context
        // passed to onReceive.
        Toast.makeText(arg0, activity.getResources().getString(R.string.downloading) + " " + YTPlayerActivity.getVideo(activity).getName(), Toast.LENGTH_LONG).show();
    }
}
