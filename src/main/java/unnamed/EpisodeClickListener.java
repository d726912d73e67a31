/*
 * Click handler that resumes the last watched episode from a dialog. It closes the dialog and
 * drops that episode from recent history. It then points the activity's playlist, episode and
 * title state at it and starts the playlist, server and video loading tasks. All three tasks run
 * on the shared thread pool, so they may finish in any order.
 */
package unnamed;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;

import com.dravato.datota.animetv.watchings.PlayAnime15Activity;
import com.vit.animetv.R;

public class EpisodeClickListener implements View.OnClickListener {
    public final PlayAnime15Activity activity;
    public final Dialog dialog;
    public final String episodeNumber;

    public EpisodeClickListener(PlayAnime15Activity activity, Dialog dialog, String episodeNumber) {
        this.activity = activity;
        this.dialog = dialog;
        this.episodeNumber = episodeNumber;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // The last watched entry's link is removed from the recent-episodes store before the
        // player state is reset to that entry.
        PlayAnime15Activity.getHistoryDb(this.activity).removeRecentEpisode(PlayAnime15Activity.getLastWatched(this.activity).getLink());
        PlayAnime15Activity.setResumed(this.activity, true);
        PlayAnime15Activity.setPlaylistIndex(this.activity, PlayAnime15Activity.getLastWatched(this.activity).getPlaylist());
        this.activity.new PlaylistTask(PlayAnime15Activity.getEpisodeListView(this.activity)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        // The title is the localized episode label, a dash and the number passed in, such as
        // Episode-12 when the label reads Episode.
        PlayAnime15Activity.setEpisodeTitle(this.activity, this.activity.getResources().getString(R.string.episode) + "-" + episodeNumber);
        PlayAnime15Activity.setEpisodeIndex(this.activity, PlayAnime15Activity.getLastWatched(this.activity).getEp());
        // Emptied before the ServerTask for the same episode starts.
        PlayAnime15Activity.getServerList(this.activity).clear();
        // The episode is looked up first by the last watched playlist index and then by its
        // episode index.
        this.activity.new ServerTask(PlayAnime15Activity.getPlaylists(this.activity).get(PlayAnime15Activity.getLastWatched(this.activity).getPlaylist()).getEpisodeArrayList().get(PlayAnime15Activity.getLastWatched(this.activity).getEp()), PlayAnime15Activity.getServerView(this.activity)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        this.activity.new VideoTask(null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{PlayAnime15Activity.getPlaylists(this.activity).get(PlayAnime15Activity.getLastWatched(this.activity).getPlaylist()).getEpisodeArrayList().get(PlayAnime15Activity.getLastWatched(this.activity).getEp()).getLink()});
    }
}
