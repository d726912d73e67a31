/*
 * Puts the download_video text, the video name and the download_successful text together with
 * single spaces, using the held activity's resources each time a broadcast is delivered.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dravato.datota.animetv.watchings.PlayAnime15Activity;
import com.vit.animetv.R;

/**
 * On any broadcast, shows a toast naming the activity's current video. The intent's contents are
 * not read.
 */
public class AniTinDownloadCompleteReceiver extends BroadcastReceiver {

    public final PlayAnime15Activity activity;

    public AniTinDownloadCompleteReceiver(PlayAnime15Activity playAnime15Activity) {
        this.activity = playAnime15Activity;
    }

    public void onReceive(Context context, Intent intent) {
        // getVideoInfo runs at delivery time, so the toast names the activity's video at that
        // moment.
        Toast.makeText(context, activity.getResources().getString(R.string.download_video)
                + " " + PlayAnime15Activity.getVideoInfo(activity).getName()
                + " " + activity.getResources().getString(R.string.download_successful), Toast.LENGTH_LONG)
                .show();
    }
}
