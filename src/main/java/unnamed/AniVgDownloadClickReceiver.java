/*
 * Shows a long toast announcing a download whenever a broadcast arrives, built from the held
 * activity's resources and its current video.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dravato.datota.animetv.watchings.PlayAnime6Activity;
import com.vit.animetv.R;

public class AniVgDownloadClickReceiver extends BroadcastReceiver {

    public final PlayAnime6Activity activity;

    public AniVgDownloadClickReceiver(PlayAnime6Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The message is the "downloading" string resource, a space, then the current video's
        // name; the intent itself is never read.
        Toast.makeText(context, activity.getResources().getString(R.string.downloading) + " " + PlayAnime6Activity.getCurrentVideo(activity).getName(), Toast.LENGTH_LONG).show();
    }
}
