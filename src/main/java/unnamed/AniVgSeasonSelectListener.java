/*
 * Handles a pick in the season dialog of PlayAnime6Activity, where which is the position the user
 * chose in the list.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.dravato.datota.animetv.watchings.PlayAnime6Activity;

public class AniVgSeasonSelectListener implements DialogInterface.OnClickListener {

    public final PlayAnime6Activity activity;

    public AniVgSeasonSelectListener(PlayAnime6Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Picking the season that is already selected only dismisses the dialog. Otherwise the
        // index is stored first, the label is then read from the season list at that index, and a
        // LoadSeasonTask runs on the shared thread-pool executor.
        if (PlayAnime6Activity.getSeasonIndex(activity) != which) {
            PlayAnime6Activity.setSeasonIndex(activity, which);
            PlayAnime6Activity.getSeasonText(activity).setText(PlayAnime6Activity.getSeasons(activity).get(PlayAnime6Activity.getSeasonIndex(activity)).getName());
            activity.new LoadSeasonTask(null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        dialog.dismiss();
    }
}
