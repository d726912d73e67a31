/*
 * Shows a long toast on any broadcast, putting the download_video text, the activity's current
 * episode name and the download_successful text together with single spaces; the intent is never
 * read.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dravato.datota.animetv.watchings.PlayAnime8Activity;
import com.vit.animetv.R;

public class AnimeZDownloadCompleteReceiver extends BroadcastReceiver {
    public final PlayAnime8Activity activity;

    public AnimeZDownloadCompleteReceiver(PlayAnime8Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The episode is looked up at delivery, so the toast names the episode the activity holds
        // at that moment.
        Toast.makeText(context, activity.getResources().getString(R.string.download_video) + " "
                       + PlayAnime8Activity.getCurrentEpisode(activity).getName() + " " + activity.getResources().getString(R.string.download_successful),
                       Toast.LENGTH_LONG).show();
    }
}
