/*
 * Restores the saved recent-watch episode in the player. After dismissing the dialog, it deletes
 * that entry from the database and sets the activity's playlist and episode indexes from it. It
 * then marks both as selected in the two adapters and starts LoadSourcesTask with the episode's
 * link.
 */
package unnamed;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;

import com.dravato.datota.animetv.watchings.AnimePlayerActivity;
import com.vit.animetv.R;

public class PlaylistEpisodeClickListener implements View.OnClickListener {
    public final AnimePlayerActivity activity;
    public final Dialog dialog;
    public final String episodeNumber;

    public PlaylistEpisodeClickListener(AnimePlayerActivity activity, Dialog dialog, String episodeNumber) {
        this.activity = activity;
        this.dialog = dialog;
        this.episodeNumber = episodeNumber;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Only the stored entry is deleted; the following steps still read playlist and ep from
        // the activity's recent-watch object.
        AnimePlayerActivity.getDatabase(activity).removeRecentEpisode(AnimePlayerActivity.getRecentWatch(activity).getLink());
        AnimePlayerActivity.setResumeFromSaved(activity, true);
        AnimePlayerActivity.setPlaylistIndex(activity, AnimePlayerActivity.getRecentWatch(activity).getPlaylist());
        // An episodeNumber of "5" gives the localised episode string followed by "-5".
        AnimePlayerActivity.setEpisodeLabel(activity, activity.getResources().getString(R.string.episode) + "-" + episodeNumber);
        AnimePlayerActivity.setEpisodeIndex(activity, AnimePlayerActivity.getRecentWatch(activity).getEp());
        // The saved playlist and ep must be valid indexes into the current playlist and episode
        // lists.
        AnimePlayerActivity.setCurrentEpisode(activity, AnimePlayerActivity.getPlaylists(activity).get(AnimePlayerActivity.getRecentWatch(activity).getPlaylist()).getEpisodeArrayList().get(AnimePlayerActivity.getRecentWatch(activity).getEp()));
        // The adapters are updated before notifyDataSetChanged, so the redraw shows the new
        // selection.
        AnimePlayerActivity.getPlaylistAdapter(activity).setSelectedPosition(AnimePlayerActivity.getPlaylistIndex(activity));
        AnimePlayerActivity.getEpisodeAdapter(activity).setPlaylistPosition(AnimePlayerActivity.getPlaylistIndex(activity));
        AnimePlayerActivity.getEpisodeAdapter(activity).setSelectedGroup(AnimePlayerActivity.getPlaylistIndex(activity));
        AnimePlayerActivity.getEpisodeAdapter(activity).setSelectedIndex(AnimePlayerActivity.getEpisodeIndex(activity));
        AnimePlayerActivity.getPlaylistAdapter(activity).notifyDataSetChanged();
        AnimePlayerActivity.getEpisodeAdapter(activity).notifyDataSetChanged();
        // Looks the same episode up again for its link. THREAD_POOL_EXECUTOR lets the task run
        // alongside other AsyncTasks instead of waiting behind them.
        new LoadSourcesTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{AnimePlayerActivity.getPlaylists(activity).get(AnimePlayerActivity.getRecentWatch(activity).getPlaylist()).getEpisodeArrayList().get(AnimePlayerActivity.getRecentWatch(activity).getEp()).getLink()});
    }
}
