/*
 * Broadcast receiver that shows a long toast built from the download_video string, the name of the
 * activity's current video and the download_successful string, joined by single spaces.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dravato.datota.animetv.watchings.PlayAnime6Activity;
import com.vit.animetv.R;

public class AniVgDownloadCompleteReceiver extends BroadcastReceiver {
    public final PlayAnime6Activity activity;

    public AniVgDownloadCompleteReceiver(PlayAnime6Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are not read, so every broadcast delivered here shows the same
        // message.
        Toast.makeText(context, activity.getResources().getString(R.string.download_video) + " " +
                PlayAnime6Activity.getCurrentVideo(activity).getName() + " " +
                activity.getResources().getString(R.string.download_successful), Toast.LENGTH_LONG)
                .show();
    }
}
