package com.dravato.datota.animetv.watchings;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dravato.datota.animetv.player.MyJZVideoPlayerStandard;
import com.dravato.datota.animetv.utils.FontTextView;
import com.vit.animetv.R;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import cn.jzvd.JZVideoPlayer;
import unnamed.AnimeDatabase;
import unnamed.ApiClient;
import unnamed.AppUtils;
import unnamed.ChapterAdapter;
import unnamed.ChapterAdapter2;
import unnamed.ChapterSelector;
import unnamed.DetailCallback;
import unnamed.DownloadCompleteReceiver;
import unnamed.DownloadHandle;
import unnamed.DownloadReceiver;
import unnamed.DownloadTask;
import unnamed.Episode;
import unnamed.EpisodeClickListener;
import unnamed.EpisodeGroup;
import unnamed.ListAdapter;
import unnamed.Movie;
import unnamed.OptionSelectListener;
import unnamed.SiteUrls;
import unnamed.WatchProgress;

/**
 * Player of AniTin. The video's page gives the playlists; for an episode the AniTin API
 * (CONFIG_ANIME_15) lists its servers and gives the video sources of the episode or of a server,
 * in several qualities. The episode left last time can be resumed.
 */
public class PlayAnime15Activity extends AppCompatActivity implements View.OnClickListener, ChapterSelector, DetailCallback {

    public Movie video;
    public String link, episodeTitle = "", videoUrl, selectedQuality;
    public SharedPreferences prefs;
    public AnimeDatabase historyDb;
    public WatchProgress lastWatched;
    public ArrayList<EpisodeGroup> playlists = new ArrayList<>();
    public ArrayList<Episode> playlistNames = new ArrayList<>();
    public ArrayList<Episode> episodes = new ArrayList<>();
    public ArrayList<Episode> serverList = new ArrayList<>();
    public ListAdapter playlistAdapter;
    public ChapterAdapter episodeAdapter;
    public ChapterAdapter2 serverAdapter;
    public int playlistIndex, episodeIndex, qualityIndex;
    public LinkedHashMap<String, Object> qualities;
    public Episode currentEpisode;
    public boolean resumed;
    public MyJZVideoPlayerStandard videoPlayer;
    public FontTextView episodeView;
    public ProgressBar loadingBar;
    public RecyclerView playlistView, serverView;
    public BottomSheetDialog optionsDialog;
    public BroadcastReceiver onDownloadComplete = new DownloadCompleteReceiver(this);
    public BroadcastReceiver onNotificationClick = new DownloadReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTransparentStatusBar(this);
        setContentView(R.layout.activity_play_anime);
        video = (Movie) getIntent().getSerializableExtra("video");
        // AniTin videos open straight from the lists, with no watch link.
        link = getIntent().hasExtra("link") ? getIntent().getStringExtra("link") : video.getLink();
        prefs = getSharedPreferences("AnimeTV", MODE_PRIVATE);
        historyDb = new AnimeDatabase(this);
        videoPlayer = findViewById(R.id.videoPlayer);
        episodeView = findViewById(R.id.tvEpisode);
        loadingBar = findViewById(R.id.pbLoading);
        RecyclerView playlistList = findViewById(R.id.rvPlaylist);
        playlistView = findViewById(R.id.rvEpisode);
        serverView = findViewById(R.id.rvServer);
        playlistList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        serverView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        playlistView.setLayoutManager(new GridLayoutManager(this, 5));
        playlistAdapter = new ListAdapter(this, playlistNames, this);
        episodeAdapter = new ChapterAdapter(this, episodes, this, new HashMap<String, String>());
        serverAdapter = new ChapterAdapter2(this, serverList, this);
        playlistList.setAdapter(playlistAdapter);
        playlistView.setAdapter(episodeAdapter);
        serverView.setAdapter(serverAdapter);
        ((TextView) findViewById(R.id.tvTitle)).setText(video.getName());
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ivOption).setOnClickListener(this);
        registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        registerReceiver(onNotificationClick, new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED));
        AppUtils.loadFacebookBottomBanner(this, (LinearLayout) findViewById(R.id.lnAdsBanner));
        if (AppUtils.isNetworkAvailable(this)) {
            new PlaylistTask(playlistView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            AppUtils.showToastRes(this, R.string.not_connection_internet);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                AppUtils.finishWithAnimation(this);
                break;
            case R.id.ivOption:
                showOptionsDialog();
                break;
            case R.id.lnQuality:
                optionsDialog.dismiss();
                CharSequence[] items = qualities.keySet().toArray(new CharSequence[0]);
                new AlertDialog.Builder(this).setTitle(R.string.select_quality).setSingleChoiceItems(items, qualityIndex, new OptionSelectListener(this, items)).setNegativeButton(R.string.cancel, null).show();
                break;
            default:
                optionsDialog.dismiss();
                requestDownload();
        }
    }

    /**
     * A playlist was tapped: its episodes are shown, and the one playing stays marked in its own.
     */
    @Override
    public void onPageItemClick(Episode item) {
        showPlaylist(playlistNames.indexOf(item));
    }

    @Override
    public void onEpisodeClicked(Episode episode, int position) {
        playEpisode(episodeAdapter.groupIndex, position);
    }

    /**
     * A server was tapped: the episode playing is played from it.
     */
    @Override
    public void onItemClick(Episode server, int position) {
        serverAdapter.setSelectedIndex(position);
        serverAdapter.notifyDataSetChanged();
        new VideoTask(server).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, playlists.get(playlistIndex).getEpisodeArrayList().get(episodeIndex).getLink());
    }

    @Override
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The episode and position are recorded, so the next visit can offer to resume them.
        if (currentEpisode != null) {
            historyDb.removeRecentEpisode(video.getLink());
            historyDb.addRecentEpisode(video.getLink(), playlistIndex, episodeIndex, videoPlayer.getCurrentPositionWhenPlaying());
        }
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        JZVideoPlayer.goOnPlayOnResume();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(onDownloadComplete);
        unregisterReceiver(onNotificationClick);
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    public final void showPlaylist(int position) {
        playlistAdapter.setSelectedPosition(position);
        episodes.clear();
        episodes.addAll(playlists.get(position).getEpisodeArrayList());
        episodeAdapter.setGroupIndex(position);
        playlistAdapter.notifyDataSetChanged();
        episodeAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the servers and the video of an episode side by side, as EpisodeClickListener does.
     */
    public final void playEpisode(int playlist, int episode) {
        playlistIndex = playlist;
        episodeIndex = episode;
        Episode item = playlists.get(playlist).getEpisodeArrayList().get(episode);
        setEpisodeTitle(this, getResources().getString(R.string.episode) + "-" + item.getName());
        serverList.clear();
        new ServerTask(item, serverView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new VideoTask(null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item.getLink());
    }

    public final void showResumeDialog() {
        String name = playlists.get(lastWatched.getPlaylist()).getEpisodeArrayList().get(lastWatched.getEp()).getName();
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_resume_episode);
        ((TextView) dialog.findViewById(R.id.tvContent)).setText(getResources().getString(R.string.resume_episode, name));
        dialog.findViewById(R.id.tvContinue).setOnClickListener(new EpisodeClickListener(this, dialog, name));
        dialog.show();
    }

    public final void showOptionsDialog() {
        View sheetView = getLayoutInflater().inflate(R.layout.dialog_option_anime, null);
        optionsDialog = new BottomSheetDialog(this);
        optionsDialog.setContentView(sheetView);
        if (qualities != null && qualities.size() > 0) {
            sheetView.findViewById(R.id.lnQuality).setVisibility(View.VISIBLE);
            sheetView.findViewById(R.id.lnQuality).setOnClickListener(this);
            ((TextView) sheetView.findViewById(R.id.tvQuality)).setText(selectedQuality);
        }
        sheetView.findViewById(R.id.lnDownload).setVisibility(View.VISIBLE);
        sheetView.findViewById(R.id.lnDownload).setOnClickListener(this);
        optionsDialog.show();
    }

    public final void requestDownload() {
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        if (AppUtils.isEmptyString(videoUrl)) {
            Toast.makeText(this, R.string.not_download_anime, Toast.LENGTH_SHORT).show();
        } else if (!AppUtils.hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        } else {
            startDownload();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == 0) {
            startDownload();
        } else {
            Toast.makeText(this, R.string.grant_permission, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * As YTPlayerActivity.startDownload: mode_download 0 through the system DownloadManager,
     * otherwise DownloadTask; the episode is stored as a download.
     */
    public final void startDownload() {
        if (!AppUtils.isExternalStorageMounted()) {
            Toast.makeText(this, R.string.not_write_storage, Toast.LENGTH_SHORT).show();
            return;
        }
        String filename = (video.getName() + "_" + episodeTitle).replaceAll("/", "-");
        String path = AppUtils.downloadPath + "/" + filename + ".mp4";
        if (prefs.getInt("mode_download", 0) == 0) {
            new File(AppUtils.downloadPath).mkdirs();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(videoUrl));
            request.setTitle(getResources().getString(R.string.downloading) + " " + filename).setDestinationUri(Uri.fromFile(new File(path)));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        } else {
            DownloadTask downloadTask = new DownloadTask(this, ++YTPlayerActivity.downloadSerial, filename, videoUrl);
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            path = downloadTask.filePath;
            AppUtils.mediaItems.add(new DownloadHandle(downloadTask, YTPlayerActivity.downloadSerial));
        }
        Movie item = new Movie();
        item.setLink(currentEpisode.getLink());
        item.setName(video.getName());
        item.setImage(video.getImage());
        item.setChapter(episodeTitle);
        item.setDateCreate(System.currentTimeMillis() + "");
        if (!historyDb.isDownloaded(path)) {
            historyDb.addDownload(item, path);
        }
        Toast.makeText(this, R.string.start_download, Toast.LENGTH_SHORT).show();
    }

    public static Movie getVideoInfo(PlayAnime15Activity activity) {
        return activity.video;
    }

    public static AnimeDatabase getHistoryDb(PlayAnime15Activity activity) {
        return activity.historyDb;
    }

    public static WatchProgress getLastWatched(PlayAnime15Activity activity) {
        return activity.lastWatched;
    }

    public static void setResumed(PlayAnime15Activity activity, boolean resumed) {
        activity.resumed = resumed;
    }

    public static void setPlaylistIndex(PlayAnime15Activity activity, int playlistIndex) {
        activity.playlistIndex = playlistIndex;
    }

    public static void setEpisodeIndex(PlayAnime15Activity activity, int episodeIndex) {
        activity.episodeIndex = episodeIndex;
    }

    public static View getPlaylistView(PlayAnime15Activity activity) {
        return activity.playlistView;
    }

    public static View getServerView(PlayAnime15Activity activity) {
        return activity.serverView;
    }

    public static List<EpisodeGroup> getPlaylists(PlayAnime15Activity activity) {
        return activity.playlists;
    }

    public static ArrayList<Episode> getServerList(PlayAnime15Activity activity) {
        return activity.serverList;
    }

    public static void setEpisodeTitle(PlayAnime15Activity activity, String episodeTitle) {
        activity.episodeTitle = episodeTitle;
        activity.episodeView.setText(episodeTitle);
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
        activity.selectedQuality = selectedQuality;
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
            if (!playlists.isEmpty()) {
                return false;
            }
            try {
                for (Element server : Jsoup.connect(link).get().select("#list-server .server")) {
                    EpisodeGroup playlist = new EpisodeGroup();
                    playlist.setName(server.select(".server-name").text());
                    playlist.setEpisodeArrayList(new ArrayList<Episode>());
                    for (Element a : server.select("ul.list-episode a")) {
                        Episode episode = new Episode();
                        episode.setName(a.text());
                        episode.setLink(a.absUrl("href"));
                        playlist.getEpisodeArrayList().add(episode);
                    }
                    playlists.add(playlist);
                }
                lastWatched = historyDb.getRecentEpisode(video.getLink());
                episodeAdapter.setWatched(historyDb.getChapterHistory(video.getLink()));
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
            if (firstLoad) {
                for (EpisodeGroup playlist : playlists) {
                    Episode name = new Episode();
                    name.setName(playlist.getName());
                    playlistNames.add(name);
                }
            }
            showPlaylist(playlistIndex);
            if (firstLoad && !resumed) {
                playEpisode(0, 0);
                if (lastWatched != null && lastWatched.getPlaylist() < playlists.size()
                        && lastWatched.getEp() < playlists.get(lastWatched.getPlaylist()).getEpisodeArrayList().size()) {
                    showResumeDialog();
                }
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

        public VideoTask(Object server) {
            this.server = (Episode) server;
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
                String url = server != null ? server.getLink() : SiteUrls.getConfigAnime15() + "/ajax/player?url=" + URLEncoder.encode(link[0], "UTF-8");
                JSONArray array = new JSONObject(ApiClient.getInstance().getWithParams(url, null, null)).getJSONArray("sources");
                for (int i = 0; i < array.length(); i++) {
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
            currentEpisode = playlists.get(playlistIndex).getEpisodeArrayList().get(episodeIndex);
            historyDb.addChapterHistory(video.getLink(), playlistIndex + "-" + episodeIndex);
            episodeAdapter.setWatched(historyDb.getChapterHistory(video.getLink()));
            episodeAdapter.setSelectedGroup(playlistIndex);
            episodeAdapter.setSelectedIndex(episodeIndex);
            episodeAdapter.notifyDataSetChanged();
            if (sources.isEmpty()) {
                AppUtils.showToastRes(PlayAnime15Activity.this, R.string.episode_broken);
                return;
            }
            qualities = sources;
            qualityIndex = 0;
            setSelectedQuality(PlayAnime15Activity.this, sources.keySet().iterator().next());
            JZVideoPlayer.releaseAllVideos();
            videoPlayer.setUp(new Object[]{sources}, 0, JZVideoPlayer.SCREEN_WINDOW_NORMAL, episodeTitle);
            if (resumed) {
                videoPlayer.seekToInAdvance = lastWatched.getTime();
                resumed = false;
            }
            videoPlayer.startVideo();
        }
    }
}
