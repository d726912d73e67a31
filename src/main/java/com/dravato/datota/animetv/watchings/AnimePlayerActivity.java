/*
 * Plays sources that have no player of their own, with the episodes grouped in playlists. On
 * creation a LoadPlaylistsTask is handed to load. Its background step fetches the playlists. Its
 * result step adds one name entry per playlist to playlistNames, selects the playlist that holds
 * the watch link, plays that episode and then offers to resume. playEpisode stores the indices,
 * updates the label and the adapter's marks, and starts LoadSourcesTask on the episode link. The
 * static getters and setters hand this activity's fields to listener classes that are given the
 * activity.
 */
package com.dravato.datota.animetv.watchings;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import com.vit.animetv.R;

import java.net.URLEncoder;

import unnamed.AnimeDatabase;
import unnamed.AnimePlayerSheetShowListener;
import unnamed.AppUtils;
import unnamed.Episode;
import unnamed.PageItemAdapter;
import unnamed.LoadSourcesTask;
import unnamed.PlayerSheetClickListener;
import unnamed.PlaylistEpisodeClickListener;
import unnamed.SiteUrls;
import unnamed.WatchProgress;

/**
 * Player of every source without its own player. The watch page (AnimeVN and AnimeBT: their episode
 * list) gives the playlists, the episode left last time can be resumed, and LoadSourcesTask finds
 * and plays each episode's video.
 */
public class AnimePlayerActivity extends PlaylistPlayerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        load(new LoadPlaylistsTask());
    }

    @Override
    public void playEpisode(int playlist, int episode) {
        playlistIndex = playlist;
        episodeIndex = episode;
        currentEpisode = playlists.get(playlist).getEpisodeArrayList().get(episode);
        setEpisodeLabel(this, getResources().getString(R.string.episode) + "-" + currentEpisode.getName());
        episodeAdapter.setSelectedGroup(playlist);
        episodeAdapter.setSelectedIndex(episode);
        episodeAdapter.notifyDataSetChanged();
        // THREAD_POOL_EXECUTOR lets the source lookup run beside other AsyncTasks instead of
        // queuing behind them on the default serial executor.
        new LoadSourcesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentEpisode.getLink());
    }

    @Override
    public View.OnClickListener resumeListener(Dialog dialog, String name) {
        return new PlaylistEpisodeClickListener(this, dialog, name);
    }

    @Override
    public void addOptions(View sheetView) {
        showOption(sheetView, R.id.lnDownload, new PlayerSheetClickListener(this, optionsDialog));
        optionsDialog.setOnShowListener(new AnimePlayerSheetShowListener(this, BottomSheetBehavior.from((View) sheetView.getParent()), sheetView));
    }

    public static WatchProgress getRecentWatch(AnimePlayerActivity activity) {
        return activity.recentWatch;
    }

    public static AnimeDatabase getDatabase(AnimePlayerActivity activity) {
        return activity.database;
    }

    public static PageItemAdapter getPlaylistAdapter(AnimePlayerActivity activity) {
        return activity.playlistAdapter;
    }

    public static EpisodeAdapter getEpisodeAdapter(AnimePlayerActivity activity) {
        return activity.episodeAdapter;
    }

    public static void setCurrentEpisode(AnimePlayerActivity activity, Episode currentEpisode) {
        activity.currentEpisode = currentEpisode;
    }

    public static void setResumeFromSaved(AnimePlayerActivity activity, boolean resumeFromSaved) {
        activity.resumeFromSaved = resumeFromSaved;
    }

    public static void downloadEpisode(AnimePlayerActivity activity) {
        activity.requestDownload();
    }

    public class LoadPlaylistsTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                // AnimeVN and AnimeBT give their playlists apart from the watch page.
                String url = video.isAnimeVN() ? SiteUrls.getConfigEpisodeVn() : video.isAnimeBT() ? SiteUrls.getConfigEpisodeBt() : null;
                // Example: with a configured host H and the link "a b/c", the request goes to
                // H/ajax/episodes?url=a+b%2Fc. Other sources give null here and load the watch
                // link itself.
                loadPlaylists(AppUtils.isEmptyString(url) ? link : url + "/ajax/episodes?url=" + URLEncoder.encode(link, "UTF-8"));
            } catch (Exception e) {
                AppUtils.logError("ERROR: " + e.toString());
            }
            // Exceptions are only logged, so success is judged by whether any playlist was filled,
            // not by whether loading threw.
            return playlists.size() > 0;
        }

        @Override
        public void onPostExecute(Boolean loaded) {
            super.onPostExecute(loaded);
            loadingBar.setVisibility(View.GONE);
            if (!loaded) {
                AppUtils.showToastRes(AnimePlayerActivity.this, R.string.episode_broken);
                return;
            }
            // The first episode with the watch link plays, else the first of the first playlist.
            int playlist = 0, episode = -1;
            for (int i = 0; i < playlists.size(); i++) {
                Episode name = new Episode();
                name.setName(playlists.get(i).getName());
                playlistNames.add(name);
                // The episode < 0 test ends the search at the first match, but the outer loop
                // still runs to the end so every playlist gets its name entry. Example: the link
                // found at playlist 1, episode 3 gives 1 and 3. No match leaves 0 and -1, and the
                // play call below clamps -1 to 0.
                for (int j = 0; j < playlists.get(i).getEpisodeArrayList().size() && episode < 0; j++) {
                    if (playlists.get(i).getEpisodeArrayList().get(j).getLink().equals(link)) {
                        playlist = i;
                        episode = j;
                    }
                }
            }
            // The matched playlist's name entry is passed to onPageItemClick before its episode
            // plays.
            onPageItemClick(playlistNames.get(playlist));
            playEpisode(playlist, Math.max(episode, 0));
            // Resume is offered only after the matched episode has started loading, and only when
            // playlists were loaded.
            offerResume();
        }
    }
}
