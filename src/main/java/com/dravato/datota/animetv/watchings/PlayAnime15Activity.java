/*
 * Plays AniTin episodes grouped in playlists, with a row of servers and a choice of qualities.
 * onCreate takes the link from the intent or from the video, sets up the horizontal server list,
 * registers the download receivers and hands a PlaylistTask to load. playEpisode clears the
 * servers and starts ServerTask and VideoTask together. VideoTask records the episode in the
 * history, refreshes the episode marks, stores the sources in qualities and plays the first one.
 * Tapping a server reruns VideoTask against that server. The quality dialog is built from
 * qualities and hands the choice to OptionSelectListener, while setSelectedQuality keeps
 * selectedQuality and videoUrl in step.
 */
package com.dravato.datota.animetv.watchings;

import android.app.Dialog;
import android.app.DownloadManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravato.datota.animetv.player.MyJZVideoPlayerStandard;
import com.vit.animetv.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.jzvd.JZVideoPlayer;
import unnamed.AnimeDatabase;
import unnamed.ApiClient;
import unnamed.AppUtils;
import unnamed.SimpleChapterAdapter;
import unnamed.DetailCallback;
import unnamed.AniTinDownloadCompleteReceiver;
import unnamed.AniTinDownloadClickReceiver;
import unnamed.Episode;
import unnamed.EpisodeClickListener;
import unnamed.EpisodeGroup;
import unnamed.Movie;
import unnamed.OptionSelectListener;
import unnamed.SiteUrls;
import unnamed.WatchProgress;

/**
 * Player of AniTin. The video's page gives the playlists; for an episode the AniTin API
 * (CONFIG_ANIME_15) lists its servers and gives the video sources of the episode or of a server,
 * in several qualities. The episode left last time can be resumed.
 */
public class PlayAnime15Activity extends PlaylistPlayerActivity implements DetailCallback {

    /**
     * Key of qualities now chosen, shown in the options sheet.
     */
    public String selectedQuality;
    public ArrayList<Episode> serverList = new ArrayList<>();
    public SimpleChapterAdapter serverAdapter;
    /**
     * Position of selectedQuality in the insertion order of qualities, used as the checked row of
     * the quality dialog.
     */
    public int qualityIndex;
    /**
     * Maps each quality label to its source URL, in the order the API lists them. It is null until
     * a VideoTask first finds sources.
     */
    public LinkedHashMap<String, Object> qualities;
    public RecyclerView episodeListView, serverView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AniTin videos open straight from the lists, with no watch link.
        link = getIntent().hasExtra("link") ? getIntent().getStringExtra("link") : video.getLink();
        episodeListView = findViewById(R.id.rvEpisode);
        serverView = findViewById(R.id.rvServer);
        serverView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        serverAdapter = new SimpleChapterAdapter(this, serverList, this);
        serverView.setAdapter(serverAdapter);
        listen(new AniTinDownloadCompleteReceiver(this), DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        listen(new AniTinDownloadClickReceiver(this), DownloadManager.ACTION_NOTIFICATION_CLICKED);
        load(new PlaylistTask(episodeListView));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lnQuality) {
            optionsDialog.dismiss();
            // The map keys keep insertion order, so row i here is the same quality as qualityIndex
            // i. This row is only shown when qualities has entries.
            CharSequence[] items = qualities.keySet().toArray(new CharSequence[0]);
            new AlertDialog.Builder(this).setTitle(R.string.select_quality).setSingleChoiceItems(items, qualityIndex, new OptionSelectListener(this, items)).setNegativeButton(R.string.cancel, null).show();
        } else {
            super.onClick(v);
        }
    }

    /**
     * A server was tapped: the episode playing is played from it.
     */
    @Override
    public void onItemClick(Episode server, int position) {
        serverAdapter.setSelectedIndex(position);
        serverAdapter.notifyDataSetChanged();
        // The episode link is passed, but VideoTask fetches the server's own link instead. The
        // indices come from the last playEpisode.
        new VideoTask(server).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, playlists.get(playlistIndex).getEpisodeArrayList().get(episodeIndex).getLink());
    }

    /**
     * Loads the servers and the video of an episode side by side, as EpisodeClickListener does.
     */
    @Override
    public void playEpisode(int playlist, int episode) {
        playlistIndex = playlist;
        episodeIndex = episode;
        Episode item = playlists.get(playlist).getEpisodeArrayList().get(episode);
        setEpisodeTitle(this, getResources().getString(R.string.episode) + "-" + item.getName());
        // Old servers are cleared at once so they are not tapped while the new list loads.
        // ServerTask clears the list again when it finishes.
        serverList.clear();
        new ServerTask(item, serverView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // ServerTask and VideoTask run side by side on the thread pool and may finish in either
        // order. Neither waits for the other.
        new VideoTask(null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item.getLink());
    }

    @Override
    public View.OnClickListener resumeListener(Dialog dialog, String name) {
        return new EpisodeClickListener(this, dialog, name);
    }

    @Override
    public void addOptions(View sheetView) {
        // qualities is null before the first VideoTask finds sources, and the quality row stays
        // hidden until then.
        if (qualities != null && qualities.size() > 0) {
            showOption(sheetView, R.id.lnQuality, this);
            ((TextView) sheetView.findViewById(R.id.tvQuality)).setText(selectedQuality);
        }
        showOption(sheetView, R.id.lnDownload, this);
    }

    public static Movie getVideoInfo(PlayAnime15Activity activity) {
        return activity.video;
    }

    public static AnimeDatabase getHistoryDb(PlayAnime15Activity activity) {
        return activity.database;
    }

    public static WatchProgress getLastWatched(PlayAnime15Activity activity) {
        return activity.recentWatch;
    }

    public static void setResumed(PlayAnime15Activity activity, boolean resumed) {
        activity.resumeFromSaved = resumed;
    }

    public static View getEpisodeListView(PlayAnime15Activity activity) {
        return activity.episodeListView;
    }

    public static View getServerView(PlayAnime15Activity activity) {
        return activity.serverView;
    }

    public static ArrayList<Episode> getServerList(PlayAnime15Activity activity) {
        return activity.serverList;
    }

    public static void setEpisodeTitle(PlayAnime15Activity activity, String episodeTitle) {
        setEpisodeLabel(activity, episodeTitle);
    }

    public static int getQualityIndex(PlayAnime15Activity activity) {
        return activity.qualityIndex;
    }

    public static void setQualityIndex(PlayAnime15Activity activity, int qualityIndex) {
        activity.qualityIndex = qualityIndex;
    }

    /**
     * The quality chosen is also the one downloaded.
     */
    public static void setSelectedQuality(PlayAnime15Activity activity, String selectedQuality) {
        // qualities must be set before this is called. A key missing from the map leaves videoUrl
        // null.
        activity.selectedQuality = selectedQuality;
        // The cast holds because VideoTask stores each src as a String.
        activity.videoUrl = (String) activity.qualities.get(selectedQuality);
    }

    public static MyJZVideoPlayerStandard getVideoPlayer(PlayAnime15Activity activity) {
        return activity.videoPlayer;
    }

    /**
     * Loads the playlists once (and the record of the episode left last time), then shows the
     * selected playlist in the view; the first load plays the first episode and offers to resume.
     */
    public class PlaylistTask extends AsyncTask<Void, Void, Boolean> {
        public View view;

        public PlaylistTask(View view) {
            this.view = view;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            view.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Boolean doInBackground(Void... params) {
            // A repeat run finds the playlists filled and returns false without loading, so the
            // result step only redraws the view. A failed first load still returns true, and the
            // empty check in the result step catches it.
            if (!playlists.isEmpty()) {
                return false;
            }
            try {
                loadPlaylists(link);
            } catch (Exception e) {
                AppUtils.logError("ERROR: " + e.toString());
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean firstLoad) {
            super.onPostExecute(firstLoad);
            loadingBar.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
            if (playlists.isEmpty()) {
                AppUtils.showToastRes(PlayAnime15Activity.this, R.string.episode_broken);
                return;
            }
            // Name entries are added only on the first load, so a redraw does not duplicate them.
            if (firstLoad) {
                for (EpisodeGroup playlist : playlists) {
                    Episode name = new Episode();
                    name.setName(playlist.getName());
                    playlistNames.add(name);
                }
            }
            showPlaylist(playlistIndex);
            // With a resume already under way, playing episode 0 would override it. So the first
            // episode plays only when no resume is pending.
            if (firstLoad && !resumeFromSaved) {
                playEpisode(0, 0);
                offerResume();
            }
        }
    }

    public class ServerTask extends AsyncTask<Void, Void, ArrayList<Episode>> {
        public Episode episode;
        public View view;

        public ServerTask(Episode episode, View view) {
            this.episode = episode;
            this.view = view;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            view.setVisibility(View.GONE);
        }

        @Override
        public ArrayList<Episode> doInBackground(Void... params) {
            ArrayList<Episode> servers = new ArrayList<>();
            try {
                // Expects a JSON object whose data array holds a name and a link for each server.
                // A failure part way keeps the servers parsed before it, so the result is an empty
                // or partial list.
                JSONArray array = new JSONObject(ApiClient.getInstance().getWithParams(SiteUrls.getConfigAnime15() + "/ajax/servers?url=" + URLEncoder.encode(episode.getLink(), "UTF-8"), null, null)).getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    Episode server = new Episode();
                    server.setName(array.getJSONObject(i).getString("name"));
                    server.setLink(array.getJSONObject(i).getString("link"));
                    servers.add(server);
                }
            } catch (Exception e) {
                AppUtils.logError("ERROR: " + e.toString());
            }
            return servers;
        }

        @Override
        public void onPostExecute(ArrayList<Episode> servers) {
            super.onPostExecute(servers);
            serverList.clear();
            serverList.addAll(servers);
            // The first row is marked selected even when the list is empty.
            serverAdapter.setSelectedIndex(0);
            serverAdapter.notifyDataSetChanged();
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Plays the video sources of an episode link, or of a server when one is given; the first
     * quality plays and the others can be chosen.
     */
    public class VideoTask extends AsyncTask<String, Void, LinkedHashMap<String, Object>> {
        public Episode server;

        public VideoTask(Episode server) {
            this.server = server;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingBar.setVisibility(View.VISIBLE);
        }

        @Override
        public LinkedHashMap<String, Object> doInBackground(String... link) {
            LinkedHashMap<String, Object> sources = new LinkedHashMap<>();
            try {
                // With a server, its link is fetched as it is and link[0] is unused. Otherwise the
                // episode link goes URL-encoded to the player endpoint.
                String url = server != null ? server.getLink() : SiteUrls.getConfigAnime15() + "/ajax/player?url=" + URLEncoder.encode(link[0], "UTF-8");
                JSONArray array = new JSONObject(ApiClient.getInstance().getWithParams(url, null, null)).getJSONArray("sources");
                for (int i = 0; i < array.length(); i++) {
                    // A repeated quality label keeps its first position but takes the later src,
                    // because LinkedHashMap keeps insertion order when a value is replaced.
                    sources.put(array.getJSONObject(i).getString("quality"), array.getJSONObject(i).getString("src"));
                }
            } catch (Exception e) {
                AppUtils.logError("ERROR: " + e.toString());
            }
            return sources;
        }

        @Override
        public void onPostExecute(LinkedHashMap<String, Object> sources) {
            super.onPostExecute(sources);
            loadingBar.setVisibility(View.GONE);
            // History and marks are updated even when no source was found. The entry is the
            // playlist and episode joined by a dash: playlist 1, episode 4 gives "1-4".
            currentEpisode = playlists.get(playlistIndex).getEpisodeArrayList().get(episodeIndex);
            database.addChapterHistory(video.getLink(), playlistIndex + "-" + episodeIndex);
            episodeAdapter.setWatched(database.getChapterHistory(video.getLink()));
            episodeAdapter.setSelectedGroup(playlistIndex);
            episodeAdapter.setSelectedIndex(episodeIndex);
            episodeAdapter.notifyDataSetChanged();
            // When nothing was found, the toast is shown and the previous qualities stay in place.
            if (sources.isEmpty()) {
                AppUtils.showToastRes(PlayAnime15Activity.this, R.string.episode_broken);
                return;
            }
            qualities = sources;
            qualityIndex = 0;
            // The first key is the first source the API listed. Setting it also sets videoUrl for
            // downloads.
            setSelectedQuality(PlayAnime15Activity.this, sources.keySet().iterator().next());
            JZVideoPlayer.releaseAllVideos();
            // Index 0 picks the same first entry that qualityIndex now points to.
            videoPlayer.setUp(new Object[]{sources}, 0, JZVideoPlayer.SCREEN_WINDOW_NORMAL, episodeLabel);
            if (resumeFromSaved) {
                // The saved time applies once. Clearing the flag makes later episodes start from
                // the beginning.
                videoPlayer.seekToInAdvance = recentWatch.getTime();
                resumeFromSaved = false;
            }
            videoPlayer.startVideo();
        }
    }
}
