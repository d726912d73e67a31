/*
 * Handles a pick in the server list dialog. A different server is stored, its name is shown, and
 * its video links load on the thread pool; picking the current server only dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.dravato.datota.animetv.watchings.PlayAnime8Activity;

public class PlayerSelectListener implements DialogInterface.OnClickListener {
    public final PlayAnime8Activity activity;

    public PlayerSelectListener(PlayAnime8Activity playanime8activity) {
        activity = playanime8activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        if (PlayAnime8Activity.getSelectedServer(activity) != i) {
            PlayAnime8Activity.setSelectedServer(activity, i);
            // i is a position in AppUtils.videoSources, and the name is looked up by that same
            // index.
            PlayAnime8Activity.getServerNameView(activity).setText(AppUtils.videoSources.get(PlayAnime8Activity.getSelectedServer(activity)).getName());
            (activity.new LoadVideoLinksTask(null)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
        dialoginterface.dismiss();
    }
}
