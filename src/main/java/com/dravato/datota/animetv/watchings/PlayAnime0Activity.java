package com.dravato.datota.animetv.watchings;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.dravato.datota.animetv.player.MyJZVideoPlayerStandard;
import com.dravato.datota.animetv.utils.FontTextView;
import com.vit.animetv.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import cn.jzvd.JZUserAction;
import cn.jzvd.JZVideoPlayer;
import unnamed.AnimeDatabase;
import unnamed.ApiClient;
import unnamed.AppUtils;
import unnamed.PlayerCheckListener;
import unnamed.SheetActionListener;
import unnamed.ChapterAdapter2;
import unnamed.DetailCallback;
import unnamed.DismissClickListener;
import unnamed.DownloadHandle;
import unnamed.DownloadReceiver4;
import unnamed.DownloadTask;
import unnamed.Episode;
import unnamed.EpisodeGroup;
import unnamed.PeekHeightShowListener;
import unnamed.Movie;
import unnamed.SiteUrls;
import unnamed.EpisodeSelectListener;

/**
 * Player of Clip. Like the AniVG player over the clip keys: the clip's page names the film and the
 * episode; the API lists the film's seasons, a season's episodes and an episode's video sources.
 * Seasons are picked in a dialog, and with auto-play the next episode follows.
 */
public class PlayAnime0Activity extends AppCompatActivity implements View.OnClickListener, DetailCallback, JZUserAction {

    public Movie video;
    public String link, episodeId, episodeLabel = "", videoUrl;
    public SharedPreferences prefs;
    public ArrayList<EpisodeGroup> seasons = new ArrayList<>();
    public ArrayList<String> seasonIds = new ArrayList<>();
    public ArrayList<Episode> episodes = new ArrayList<>();
    public ChapterAdapter2 episodeAdapter;
    public int seasonIndex, episodeIndex;
    public Episode currentEpisode;
    public boolean autoPlay = false;
    public MyJZVideoPlayerStandard videoPlayer;
    public FontTextView episodeView, seasonText;
    public ProgressBar loadingBar;
    public BottomSheetDialog optionsDialog;
    public BroadcastReceiver onNotificationClick = new DownloadReceiver4(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTransparentStatusBar(this);
        setContentView(R.layout.activity_play_anime);
        video = (Movie) getIntent().getSerializableExtra("video");
        // Clips open straight from the lists, with no watch link.
        link = getIntent().hasExtra("link") ? getIntent().getStringExtra("link") : video.getLink();
        prefs = getSharedPreferences("AnimeTV", MODE_PRIVATE);
        videoPlayer = findViewById(R.id.videoPlayer);
        episodeView = findViewById(R.id.tvEpisode);
        seasonText = findViewById(R.id.tvSeason);
        loadingBar = findViewById(R.id.pbLoading);
        RecyclerView episodeList = findViewById(R.id.rvEpisode);
        episodeList.setLayoutManager(new GridLayoutManager(this, 5));
        episodeAdapter = new ChapterAdapter2(this, episodes, this);
        episodeList.setAdapter(episodeAdapter);
        ((TextView) findViewById(R.id.tvTitle)).setText(video.getName());
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ivOption).setOnClickListener(this);
        seasonText.setOnClickListener(this);
        registerReceiver(onNotificationClick, new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED));
        JZVideoPlayer.setJzUserAction(this);
        AppUtils.loadFacebookBottomBanner(this, (LinearLayout) findViewById(R.id.lnAdsBanner));
        if (AppUtils.isNetworkAvailable(this)) {
            new LoadEpisodesTask(null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            AppUtils.showToastRes(this, R.string.not_connection_internet);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            AppUtils.finishWithAnimation(this);
        } else if (v.getId() == R.id.ivOption) {
            showOptionsDialog();
        } else if (v.getId() == R.id.tvSeason) {
            CharSequence[] items = new CharSequence[seasons.size()];
            for (int i = 0; i < seasons.size(); i++) {
                items[i] = seasons.get(i).getName();
            }
            new AlertDialog.Builder(this).setTitle(R.string.select_season).setSingleChoiceItems(items, seasonIndex, new EpisodeSelectListener(this)).setNegativeButton(R.string.cancel, null).show();
        } else {
            optionsDialog.dismiss();
            requestDownload();
        }
    }

    @Override
    public void onItemClick(Episode item, int position) {
        episodeIndex = position;
        new LoadEpisodesTask(item).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onEvent(int type, Object url, int screen, Object... objects) {
        // With auto-play on, the end of an episode starts the next one of the season.
        if (type == JZUserAction.ON_AUTO_COMPLETE && autoPlay && episodeIndex < episodes.size() - 1) {
            onItemClick(episodes.get(episodeIndex + 1), episodeIndex + 1);
        }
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
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        JZVideoPlayer.goOnPlayOnResume();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(onNotificationClick);
        JZVideoPlayer.setJzUserAction(null);
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    public final void showOptionsDialog() {
        View sheetView = getLayoutInflater().inflate(R.layout.dialog_option_anime, null);
        optionsDialog = new BottomSheetDialog(this);
        optionsDialog.setContentView(sheetView);
        Switch autoPlaySwitch = sheetView.findViewById(R.id.sAutoPlay);
        autoPlaySwitch.setVisibility(View.VISIBLE);
        autoPlaySwitch.setChecked(autoPlay);
        autoPlaySwitch.setOnCheckedChangeListener(new PlayerCheckListener(this));
        sheetView.findViewById(R.id.lnDownload).setVisibility(View.VISIBLE);
        sheetView.findViewById(R.id.lnDownload).setOnClickListener(this);
        sheetView.findViewById(R.id.lnBug).setVisibility(View.VISIBLE);
        sheetView.findViewById(R.id.lnBug).setOnClickListener(new SheetActionListener(this, optionsDialog));
        sheetView.findViewById(R.id.lnClose).setVisibility(View.VISIBLE);
        sheetView.findViewById(R.id.lnClose).setOnClickListener(new DismissClickListener(this, optionsDialog));
        optionsDialog.setOnShowListener(new PeekHeightShowListener(this, BottomSheetBehavior.from((View) sheetView.getParent()), sheetView));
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
        AnimeDatabase db = new AnimeDatabase(this);
        Movie item = new Movie();
        item.setLink(currentEpisode.getLink());
        item.setName(video.getName());
        item.setImage(video.getImage());
        item.setChapter(episodeLabel);
        item.setDateCreate(System.currentTimeMillis() + "");
        if (!db.isDownloaded(path)) {
            db.addDownload(item, path);
        }
        Toast.makeText(this, R.string.start_download, Toast.LENGTH_SHORT).show();
    }

    public static Episode getCurrentEpisode(PlayAnime0Activity activity) {
        return activity.currentEpisode;
    }

    public static ArrayList<EpisodeGroup> getSeasons(PlayAnime0Activity activity) {
        return activity.seasons;
    }

    public static int getSeasonIndex(PlayAnime0Activity activity) {
        return activity.seasonIndex;
    }

    public static void setSeasonIndex(PlayAnime0Activity activity, int seasonIndex) {
        activity.seasonIndex = seasonIndex;
    }

    public static TextView getSeasonText(PlayAnime0Activity activity) {
        return activity.seasonText;
    }

    public static void setAutoPlay(PlayAnime0Activity activity, boolean autoPlay) {
        activity.autoPlay = autoPlay;
    }

    /**
     * Mails the broken episode to support, as YTPlayerActivity.reportBrokenLink does.
     */
    public static void sendReport(PlayAnime0Activity activity) {
        try {
            String loc = "Báo cáo tập phim bị hỏng: \n" + activity.episodeLabel + " " + activity.video.getName() + " tại " + AppUtils.getSourceCode(activity.video);
            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("message/rfc822");
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
            email.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
            email.putExtra(Intent.EXTRA_TEXT, loc);
            activity.startActivity(Intent.createChooser(email, "Báo link hỏng..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, R.string.device_not_email, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Plays an episode, or with none given loads the selected season's episodes first (on the
     * first run also the film's seasons) and plays the linked episode or the season's first.
     */
    public class LoadEpisodesTask extends AsyncTask<Void, Void, LinkedHashMap<String, Object>> {
        public Episode episode;
        public ArrayList<Episode> seasonEpisodes;

        public LoadEpisodesTask(Object episode) {
            this.episode = (Episode) episode;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingBar.setVisibility(View.VISIBLE);
        }

        @Override
        public LinkedHashMap<String, Object> doInBackground(Void... params) {
            LinkedHashMap<String, Object> sources = new LinkedHashMap<>();
            try {
                if (seasons.isEmpty()) {
                    Element film = Jsoup.connect(link).get().select("div.container").first();
                    episodeId = film.attr("data-episode-id");
                    JSONArray array = new JSONObject(ApiClient.getInstance().getWithParams(SiteUrls.getEpisodeClip2() + "/api/v2/films/" + film.attr("data-id") + "/seasons", null, null)).getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        EpisodeGroup season = new EpisodeGroup();
                        season.setName(array.getJSONObject(i).getString("name"));
                        seasons.add(season);
                        seasonIds.add(array.getJSONObject(i).getString("id"));
                        if (seasonIds.get(i).equals(film.attr("data-id"))) {
                            seasonIndex = i;
                        }
                    }
                }
                if (episode == null) {
                    String id = seasonIds.get(seasonIndex);
                    JSONArray array = new JSONObject(ApiClient.getInstance().getWithParams(SiteUrls.getEpisodeClip() + "/api/v2/films/" + id + "/episodes", null, null)).getJSONArray("data");
                    seasonEpisodes = new ArrayList<>();
                    episodeIndex = 0;
                    for (int i = 0; i < array.length(); i++) {
                        Episode item = new Episode();
                        item.setName(array.getJSONObject(i).getString("name"));
                        item.setLink(SiteUrls.getVideoClip() + "/api/v2/films/" + id + "/episodes/" + array.getJSONObject(i).getString("id"));
                        seasonEpisodes.add(item);
                        if (array.getJSONObject(i).getString("id").equals(episodeId)) {
                            episodeIndex = i;
                        }
                    }
                    // Only the first load plays the episode of the link.
                    episodeId = null;
                    episode = seasonEpisodes.get(episodeIndex);
                }
                JSONArray array = new JSONObject(ApiClient.getInstance().getWithParams(episode.getLink(), null, null)).getJSONArray("sources");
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
            if (seasonEpisodes != null) {
                episodes.clear();
                episodes.addAll(seasonEpisodes);
                seasonText.setText(seasons.get(seasonIndex).getName());
                seasonText.setVisibility(View.VISIBLE);
            }
            episodeAdapter.setSelectedIndex(episodeIndex);
            episodeAdapter.notifyDataSetChanged();
            if (sources.isEmpty()) {
                AppUtils.showToastRes(PlayAnime0Activity.this, R.string.episode_broken);
                return;
            }
            currentEpisode = episode;
            episodeLabel = episode.getName();
            episodeView.setText(episodeLabel);
            videoUrl = (String) sources.values().iterator().next();
            JZVideoPlayer.releaseAllVideos();
            videoPlayer.setUp(new Object[]{sources}, 0, JZVideoPlayer.SCREEN_WINDOW_NORMAL, video.getName() + " - " + episodeLabel);
            videoPlayer.startVideo();
        }
    }
}
