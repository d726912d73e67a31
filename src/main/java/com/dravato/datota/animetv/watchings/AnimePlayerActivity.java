package com.dravato.datota.animetv.watchings;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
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
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import cn.jzvd.JZVideoPlayer;
import unnamed.AnimeDatabase;
import unnamed.AppUtils;
import unnamed.BottomSheetShowListener2;
import unnamed.ChapterAdapter;
import unnamed.ChapterSelector;
import unnamed.DownloadHandle;
import unnamed.DownloadTask;
import unnamed.Episode;
import unnamed.EpisodeGroup;
import unnamed.ListAdapter;
import unnamed.LoadSourcesTask;
import unnamed.Movie;
import unnamed.PlayerSheetClickListener;
import unnamed.PlaylistEpisodeClickListener;
import unnamed.SiteUrls;
import unnamed.WatchProgress;

/**
 * Player of every source without its own player. The watch page (AnimeVN and AnimeBT: their episode
 * list) gives the playlists, the episode left last time can be resumed, and LoadSourcesTask finds
 * and plays each episode's video.
 */
public class AnimePlayerActivity extends AppCompatActivity implements View.OnClickListener, ChapterSelector {

    public Movie video;
    public String link, episodeLabel = "", videoUrl;
    public AnimeDatabase database;
    public SharedPreferences prefs;
    public WatchProgress recentWatch;
    public ArrayList<EpisodeGroup> playlists = new ArrayList<>();
    public ArrayList<Episode> playlistNames = new ArrayList<>();
    public ListAdapter playlistAdapter;
    public EpisodeAdapter episodeAdapter;
    public int playlistIndex, episodeIndex;
    public Episode currentEpisode;
    public boolean resumeFromSaved;
    public MyJZVideoPlayerStandard videoPlayer;
    public FontTextView episodeView;
    public ProgressBar loadingBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTransparentStatusBar(this);
        setContentView(R.layout.activity_play_anime);
        video = (Movie) getIntent().getSerializableExtra("video");
        link = getIntent().getStringExtra("link");
        prefs = getSharedPreferences("AnimeTV", MODE_PRIVATE);
        database = new AnimeDatabase(this);
        videoPlayer = findViewById(R.id.videoPlayer);
        episodeView = findViewById(R.id.tvEpisode);
        loadingBar = findViewById(R.id.pbLoading);
        RecyclerView playlistList = findViewById(R.id.rvPlaylist);
        RecyclerView episodeList = findViewById(R.id.rvEpisode);
        playlistList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        episodeList.setLayoutManager(new GridLayoutManager(this, 5));
        playlistAdapter = new ListAdapter(this, playlistNames, this);
        episodeAdapter = new EpisodeAdapter();
        playlistList.setAdapter(playlistAdapter);
        episodeList.setAdapter(episodeAdapter);
        ((TextView) findViewById(R.id.tvTitle)).setText(video.getName());
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ivOption).setOnClickListener(this);
        AppUtils.loadFacebookBottomBanner(this, (LinearLayout) findViewById(R.id.lnAdsBanner));
        if (AppUtils.isNetworkAvailable(this)) {
            new LoadPlaylistsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            AppUtils.showToastRes(this, R.string.not_connection_internet);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            AppUtils.finishWithAnimation(this);
        } else {
            showOptionsDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves fullscreen first.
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
            database.removeRecentEpisode(video.getLink());
            database.addRecentEpisode(video.getLink(), playlistIndex, episodeIndex, videoPlayer.getCurrentPositionWhenPlaying());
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
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    /**
     * A playlist was tapped: its episodes are shown, and the one playing stays marked in its own.
     */
    @Override
    public void onPageItemClick(Episode item) {
        int position = playlistNames.indexOf(item);
        playlistAdapter.setSelectedPosition(position);
        episodeAdapter.setPlaylistPosition(position);
        playlistAdapter.notifyDataSetChanged();
        episodeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEpisodeClicked(Episode episode, int position) {
        playEpisode(episodeAdapter.groupIndex, position);
    }

    public final void playEpisode(int playlist, int episode) {
        playlistIndex = playlist;
        episodeIndex = episode;
        currentEpisode = playlists.get(playlist).getEpisodeArrayList().get(episode);
        setEpisodeLabel(this, getResources().getString(R.string.episode) + "-" + currentEpisode.getName());
        episodeAdapter.setSelectedGroup(playlist);
        episodeAdapter.setSelectedIndex(episode);
        episodeAdapter.notifyDataSetChanged();
        new LoadSourcesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentEpisode.getLink());
    }

    public final void showResumeDialog() {
        String name = playlists.get(recentWatch.getPlaylist()).getEpisodeArrayList().get(recentWatch.getEp()).getName();
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_resume_episode);
        ((TextView) dialog.findViewById(R.id.tvContent)).setText(getResources().getString(R.string.resume_episode, name));
        dialog.findViewById(R.id.tvContinue).setOnClickListener(new PlaylistEpisodeClickListener(this, dialog, name));
        dialog.show();
    }

    public final void showOptionsDialog() {
        View sheetView = getLayoutInflater().inflate(R.layout.dialog_option_anime, null);
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(sheetView);
        sheetView.findViewById(R.id.lnDownload).setVisibility(View.VISIBLE);
        sheetView.findViewById(R.id.lnDownload).setOnClickListener(new PlayerSheetClickListener(this, dialog));
        dialog.setOnShowListener(new BottomSheetShowListener2(this, BottomSheetBehavior.from((View) sheetView.getParent()), sheetView));
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the storage permission asked for by downloadEpisode.
        if (grantResults.length > 0 && grantResults[0] == 0) {
            startDownload();
        } else {
            Toast.makeText(this, R.string.grant_permission, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads the source playing, as YTPlayerActivity.startDownload does: mode_download 0 through
     * the system DownloadManager, otherwise DownloadTask; the episode is stored as a download.
     */
    public final void startDownload() {
        if (!AppUtils.isExternalStorageMounted()) {
            Toast.makeText(this, R.string.not_write_storage, Toast.LENGTH_SHORT).show();
            return;
        }
        String filename = (video.getName() + "_" + episodeLabel).replaceAll("/", "-");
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
        item.setChapter(episodeLabel);
        item.setDateCreate(System.currentTimeMillis() + "");
        if (!database.isDownloaded(path)) {
            database.addDownload(item, path);
        }
        Toast.makeText(this, R.string.start_download, Toast.LENGTH_SHORT).show();
    }

    public static List<EpisodeGroup> getPlaylists(AnimePlayerActivity activity) {
        return activity.playlists;
    }

    public static WatchProgress getRecentWatch(AnimePlayerActivity activity) {
        return activity.recentWatch;
    }

    public static AnimeDatabase getWatchHistory(AnimePlayerActivity activity) {
        return activity.database;
    }

    public static ListAdapter getPlaylistAdapter(AnimePlayerActivity activity) {
        return activity.playlistAdapter;
    }

    public static EpisodeAdapter getEpisodeAdapter(AnimePlayerActivity activity) {
        return activity.episodeAdapter;
    }

    public static int getPlaylistIndex(AnimePlayerActivity activity) {
        return activity.playlistIndex;
    }

    public static void setPlaylistIndex(AnimePlayerActivity activity, int playlistIndex) {
        activity.playlistIndex = playlistIndex;
    }

    public static int getEpisodeIndex(AnimePlayerActivity activity) {
        return activity.episodeIndex;
    }

    public static void setEpisodeIndex(AnimePlayerActivity activity, int episodeIndex) {
        activity.episodeIndex = episodeIndex;
    }

    public static void setEpisodeLabel(AnimePlayerActivity activity, String episodeLabel) {
        activity.episodeLabel = episodeLabel;
        activity.episodeView.setText(episodeLabel);
    }

    public static void setCurrentEpisode(AnimePlayerActivity activity, Episode currentEpisode) {
        activity.currentEpisode = currentEpisode;
    }

    public static void setResumeFromSaved(AnimePlayerActivity activity, boolean resumeFromSaved) {
        activity.resumeFromSaved = resumeFromSaved;
    }

    public static void downloadEpisode(AnimePlayerActivity activity) {
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        if (AppUtils.isEmptyString(activity.videoUrl)) {
            Toast.makeText(activity, R.string.not_download_anime, Toast.LENGTH_SHORT).show();
        } else if (!AppUtils.hasPermissions(activity, permissions)) {
            ActivityCompat.requestPermissions(activity, permissions, 1);
        } else {
            activity.startDownload();
        }
    }

    /**
     * The episodes of one playlist; the watched ones come from the chapter history of the video.
     */
    public class EpisodeAdapter extends ChapterAdapter {
        public EpisodeAdapter() {
            super(AnimePlayerActivity.this, new ArrayList<Episode>(), AnimePlayerActivity.this, new HashMap<String, String>());
        }

        public void setPlaylistPosition(int position) {
            chapters.clear();
            chapters.addAll(playlists.get(position).getEpisodeArrayList());
            setGroupIndex(position);
        }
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
                url = AppUtils.isEmptyString(url) ? link : url + "/ajax/episodes?url=" + URLEncoder.encode(link, "UTF-8");
                for (Element server : Jsoup.connect(url).get().select("#list-server .server")) {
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
                recentWatch = database.getRecentEpisode(video.getLink());
                episodeAdapter.setWatched(database.getChapterHistory(video.getLink()));
            } catch (Exception e) {
                AppUtils.logError("ERROR: " + e.toString());
            }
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
                for (int j = 0; j < playlists.get(i).getEpisodeArrayList().size() && episode < 0; j++) {
                    if (playlists.get(i).getEpisodeArrayList().get(j).getLink().equals(link)) {
                        playlist = i;
                        episode = j;
                    }
                }
            }
            onPageItemClick(playlistNames.get(playlist));
            playEpisode(playlist, Math.max(episode, 0));
            if (recentWatch != null && recentWatch.getPlaylist() < playlists.size()
                    && recentWatch.getEp() < playlists.get(recentWatch.getPlaylist()).getEpisodeArrayList().size()) {
                showResumeDialog();
            }
        }
    }
}
