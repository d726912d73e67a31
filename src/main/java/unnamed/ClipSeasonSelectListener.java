/*
 * Handles a pick in the season dialog: a new index updates the activity's season and its label,
 * then reloads episodes in the background, while the same index only closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.dravato.datota.animetv.watchings.PlayAnime0Activity;

public class ClipSeasonSelectListener implements DialogInterface.OnClickListener {
    public final PlayAnime0Activity activity;

    public ClipSeasonSelectListener(PlayAnime0Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PlayAnime0Activity.getSeasonIndex(activity) == which) {
            dialog.dismiss();
            return;
        }
        // The index is stored first because the next line reads it back to pick the season name.
        PlayAnime0Activity.setSeasonIndex(activity, which);
        PlayAnime0Activity.getSeasonText(activity).setText(PlayAnime0Activity.getSeasons(activity).get(PlayAnime0Activity.getSeasonIndex(activity)).getName());
        activity.new LoadEpisodesTask(null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        dialog.dismiss();
    }
}
