/*
 * Shows a long toast with the localized downloading text and the activity's video name for every
 * broadcast this receiver gets.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dravato.datota.animetv.watchings.PlayAnime15Activity;
import com.vit.animetv.R;

public class AniTinDownloadClickReceiver extends BroadcastReceiver {

    /**
     * Read at receive time for its resources and, through getVideoInfo, for the video name.
     */
    public final PlayAnime15Activity activity;

    public AniTinDownloadClickReceiver(PlayAnime15Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, activity.getResources().getString(R.string.downloading) + " " + PlayAnime15Activity.getVideoInfo(activity).getName(), Toast.LENGTH_LONG).show();
    }

}
