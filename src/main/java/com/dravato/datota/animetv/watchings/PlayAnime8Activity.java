package com.dravato.datota.animetv.watchings;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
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
import android.widget.TextView;
import android.widget.Toast;

import com.dravato.datota.animetv.player.MyJZVideoPlayerStandard;
import com.dravato.datota.animetv.utils.FontTextView;
import com.vit.animetv.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import cn.jzvd.JZVideoPlayer;
import unnamed.AnimeDatabase;
import unnamed.AppUtils;
import unnamed.BottomSheetShowListener;
import unnamed.ChapterAdapter2;
import unnamed.DetailCallback;
import unnamed.DownloadHandle;
import unnamed.DownloadTask;
import unnamed.Episode;
import unnamed.EpisodeGroup;
import unnamed.Movie;
import unnamed.PlayerChoiceListener;
import unnamed.PlayerDownloadReceiver;
import unnamed.PlayerSelectListener;
import unnamed.SiteUrls;

/**
 * Player of AnimeZ. Its servers are the episode sections the detail page put in
 * AppUtils.videoSources; a server's episodes are shown in pages of 50, and an episode page's
 * player gives the video sources.
 */
public class PlayAnime8Activity extends AppCompatActivity implements View.OnClickListener, DetailCallback {

    public Movie video;
    public String link, episodeLabel = "", videoUrl;
    public SharedPreferences prefs;
    public ArrayList<EpisodeGroup> pages = new ArrayList<>();
    public EpisodeAdapter episodeAdapter;
    public int selectedPlayer, selectedIndex, playingPage, episodeIndex;
    public Episode currentEpisode;
    public MyJZVideoPlayerStandard videoPlayer;
    public FontTextView episodeView, playerNameView, pageView;
    public ProgressBar loadingBar;
    public BottomSheetDialog optionsDialog;
    public BroadcastReceiver onDownloadComplete = new PlayerDownloadReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTransparentStatusBar(this);
        setContentView(R.layout.activity_play_anime);
        video = (Movie) getIntent().getSerializableExtra("video");
        link = getIntent().getStringExtra("link");
        prefs = getSharedPreferences("AnimeTV", MODE_PRIVATE);
        videoPlayer = findViewById(R.id.videoPlayer);
        episodeView = findViewById(R.id.tvEpisode);
        playerNameView = findViewById(R.id.tvSeason);
        pageView = findViewById(R.id.tvPage);
        loadingBar = findViewById(R.id.pbLoading);
        RecyclerView episodeList = findViewById(R.id.rvEpisode);
        episodeList.setLayoutManager(new GridLayoutManager(this, 5));
        episodeAdapter = new EpisodeAdapter();
        episodeList.setAdapter(episodeAdapter);
        ((TextView) findViewById(R.id.tvTitle)).setText(video.getName());
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ivOption).setOnClickListener(this);
        pageView.setOnClickListener(this);
        if (AppUtils.videoSources.size() > 0) {
            playerNameView.setText(AppUtils.videoSources.get(selectedPlayer).getName());
            playerNameView.setVisibility(View.VISIBLE);
        }
        registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        AppUtils.loadFacebookBottomBanner(this, (LinearLayout) findViewById(R.id.lnAdsBanner));
        if (AppUtils.isNetworkAvailable(this)) {
            new LoadVideoLinksTask(null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
            case R.id.tvPage:
                CharSequence[] pageNames = new CharSequence[pages.size()];
                for (int i = 0; i < pages.size(); i++) {
                    pageNames[i] = pages.get(i).getName();
                }
                new AlertDialog.Builder(this).setTitle(R.string.select_page).setSingleChoiceItems(pageNames, selectedIndex, new PlayerChoiceListener(this, pageNames)).setNegativeButton(R.string.cancel, null).show();
                break;
            case R.id.lnServer:
                optionsDialog.dismiss();
                CharSequence[] serverNames = new CharSequence[AppUtils.videoSources.size()];
                for (int i = 0; i < serverNames.length; i++) {
                    serverNames[i] = AppUtils.videoSources.get(i).getName();
                }
                new AlertDialog.Builder(this).setTitle(R.string.select_server).setSingleChoiceItems(serverNames, selectedPlayer, new PlayerSelectListener(this)).setNegativeButton(R.string.cancel, null).show();
                break;
            default:
                optionsDialog.dismiss();
                requestDownload();
        }
    }

    @Override
    public void onItemClick(Episode item, int position) {
        playingPage = selectedIndex;
        episodeIndex = position;
        episodeAdapter.update(selectedIndex);
        new LoadVideoLinksTask(item).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
        unregisterReceiver(onDownloadComplete);
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    public final void showOptionsDialog() {
        View sheetView = getLayoutInflater().inflate(R.layout.dialog_option_anime, null);
        optionsDialog = new BottomSheetDialog(this);
        optionsDialog.setContentView(sheetView);
        if (AppUtils.videoSources.size() > 0) {
            sheetView.findViewById(R.id.lnServer).setVisibility(View.VISIBLE);
            sheetView.findViewById(R.id.lnServer).setOnClickListener(this);
        }
        sheetView.findViewById(R.id.lnDownload).setVisibility(View.VISIBLE);
        sheetView.findViewById(R.id.lnDownload).setOnClickListener(this);
        optionsDialog.setOnShowListener(new BottomSheetShowListener(this, BottomSheetBehavior.from((View) sheetView.getParent()), sheetView));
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

    public static Episode getCurrentEpisode(PlayAnime8Activity activity) {
        return activity.currentEpisode;
    }

    public static int getSelectedIndex(PlayAnime8Activity activity) {
        return activity.selectedIndex;
    }

    public static void setSelectedIndex(PlayAnime8Activity activity, int selectedIndex) {
        activity.selectedIndex = selectedIndex;
    }

    public static void setSelectedTitle(PlayAnime8Activity activity, String title) {
        activity.pageView.setText(title);
    }

    public static EpisodeAdapter getEpisodeAdapter(PlayAnime8Activity activity) {
        return activity.episodeAdapter;
    }

    public static int getSelectedPlayer(PlayAnime8Activity activity) {
        return activity.selectedPlayer;
    }

    public static void setSelectedPlayer(PlayAnime8Activity activity, int selectedPlayer) {
        activity.selectedPlayer = selectedPlayer;
    }

    public static TextView getPlayerNameView(PlayAnime8Activity activity) {
        return activity.playerNameView;
    }

    /**
     * One page of the server's episodes; the one playing is marked when it is on that page.
     */
    public class EpisodeAdapter extends ChapterAdapter2 {
        public EpisodeAdapter() {
            super(PlayAnime8Activity.this, new ArrayList<Episode>(), PlayAnime8Activity.this);
        }

        public void update(int page) {
            chapters.clear();
            chapters.addAll(pages.get(page).getEpisodeArrayList());
            setSelectedIndex(page == playingPage ? episodeIndex : -1);
            notifyDataSetChanged();
        }
    }

    /**
     * Plays an episode, or with none given loads the selected server's episodes first and plays the
     * one of the watch link (else the first; with no server, the watch link itself).
     */
    public class LoadVideoLinksTask extends AsyncTask<Void, Void, LinkedHashMap<String, Object>> {
        public Episode episode;
        public ArrayList<EpisodeGroup> serverPages = new ArrayList<>();

        public LoadVideoLinksTask(Object episode) {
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
                if (episode == null) {
                    episode = new Episode();
                    episode.setName(getResources().getString(R.string.episode));
                    episode.setLink(link);
                    if (selectedPlayer < AppUtils.videoSources.size()) {
                        ArrayList<Element> items = Jsoup.connect(AppUtils.videoSources.get(selectedPlayer).getLinkEpisode()).get().select(".video-item .item a");
                        for (int i = 0; i < items.size(); i++) {
                            if (i % 50 == 0) {
                                EpisodeGroup page = new EpisodeGroup();
                                page.setName(getResources().getString(R.string.episode) + " " + (i + 1) + "-" + Math.min(i + 50, items.size()));
                                page.setEpisodeArrayList(new ArrayList<Episode>());
                                serverPages.add(page);
                            }
                            Episode item = new Episode();
                            item.setName(items.get(i).text());
                            // Relative links are made absolute with the domain, as the detail page does.
                            String href = items.get(i).attr("href");
                            item.setLink(href.startsWith("http") ? href : SiteUrls.getConfigDomain8() + href);
                            serverPages.get(i / 50).getEpisodeArrayList().add(item);
                            if (i == 0 || item.getLink().equals(link)) {
                                episode = item;
                                playingPage = i / 50;
                                episodeIndex = i % 50;
                            }
                        }
                    }
                }
                for (Element source : Jsoup.connect(episode.getLink()).get().select("video#player source")) {
                    sources.put(source.attr("label"), source.absUrl("src"));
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
            if (!serverPages.isEmpty()) {
                pages.clear();
                pages.addAll(serverPages);
                selectedIndex = playingPage;
                pageView.setText(pages.get(selectedIndex).getName());
                pageView.setVisibility(View.VISIBLE);
                episodeAdapter.update(selectedIndex);
            }
            if (sources.isEmpty()) {
                AppUtils.showToastRes(PlayAnime8Activity.this, R.string.episode_broken);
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
