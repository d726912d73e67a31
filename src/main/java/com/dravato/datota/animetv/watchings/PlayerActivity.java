/*
 * Base screen for the episode players. onCreate reads the Movie and link from the launching Intent
 * and binds the shared views. Subclasses fetch episodes through load and pass the sources to play,
 * which sets currentEpisode, episodeLabel and videoUrl. requestDownload and startDownload read
 * those fields later, so a download can start only after play has accepted a non-empty source map.
 * Receivers added with listen are unregistered in onDestroy, and the static JZVideoPlayer hooks
 * follow the activity's back, pause and resume events.
 */
package com.dravato.datota.animetv.watchings;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dravato.datota.animetv.player.MyJZVideoPlayerStandard;
import com.dravato.datota.animetv.utils.FontTextView;
import com.vit.animetv.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import cn.jzvd.JZVideoPlayer;
import unnamed.AnimeDatabase;
import unnamed.AppUtils;
import unnamed.DownloadHandle;
import unnamed.DownloadTask;
import unnamed.Episode;
import unnamed.Movie;

/**
 * What the episode players share: the screen of activity_play_anime (back, options sheet, the
 * episode playing), the player kept through pause and back, the download receivers, and the
 * download of the source playing.
 */
public abstract class PlayerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Taken from the "video" extra in onCreate, which reads its name at once, so the launching
     * Intent has to carry it; the download filename and the stored download record also use it.
     */
    public Movie video;
    /**
     * videoUrl stays null until play picks a source, and requestDownload refuses to download while
     * it is empty; episodeLabel is changed only through setEpisodeLabel.
     */
    public String link, episodeLabel = "", videoUrl;
    public SharedPreferences prefs;
    public AnimeDatabase database;
    /**
     * Set only by play; startDownload copies its link into the stored download record.
     */
    public Episode currentEpisode;
    public MyJZVideoPlayerStandard videoPlayer;
    public FontTextView episodeView;
    public ProgressBar loadingBar;
    public BottomSheetDialog optionsDialog;
    /**
     * Every receiver registered through listen, so that onDestroy can unregister each one.
     */
    public ArrayList<BroadcastReceiver> receivers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTransparentStatusBar(this);
        setContentView(R.layout.activity_play_anime);
        // Both extras are read before any view is filled, because the title below reads the
        // video's name.
        video = (Movie) getIntent().getSerializableExtra("video");
        link = getIntent().getStringExtra("link");
        // startDownload reads the "mode_download" key from these preferences.
        prefs = getSharedPreferences("AnimeTV", MODE_PRIVATE);
        database = new AnimeDatabase(this);
        videoPlayer = findViewById(R.id.videoPlayer);
        episodeView = findViewById(R.id.tvEpisode);
        loadingBar = findViewById(R.id.pbLoading);
        ((TextView) findViewById(R.id.tvTitle)).setText(video.getName());
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ivOption).setOnClickListener(this);
    }

    /**
     * Registers a receiver of the action for as long as the player lives.
     */
    public final void listen(BroadcastReceiver receiver, String action) {
        registerReceiver(receiver, new IntentFilter(action));
        // Tracked here so onDestroy unregisters it together with the others.
        receivers.add(receiver);
    }

    /**
     * Shows the banner and, with a connection, starts the task that loads the episodes.
     */
    public final void load(AsyncTask<Void, ?, ?> task) {
        AppUtils.loadFacebookBottomBanner(this, findViewById(R.id.lnAdsBanner));
        if (AppUtils.isNetworkAvailable(this)) {
            // The thread pool lets this task run beside other AsyncTasks instead of waiting behind
            // them on the default serial executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            AppUtils.showToastRes(this, R.string.not_connection_internet);
        }
    }

    @Override
    public void onClick(View v) {
        // Any click that is not back or options is treated as the sheet's download row, which
        // subclasses wire to this activity; optionsDialog is therefore already set when that
        // branch runs.
        if (v.getId() == R.id.ivBack) {
            AppUtils.finishWithAnimation(this);
        } else if (v.getId() == R.id.ivOption) {
            showOptionsDialog();
        } else {
            optionsDialog.dismiss();
            requestDownload();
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
        // Pauses the shared player while the screen is hidden; onResume continues it.
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        JZVideoPlayer.goOnPlayOnResume();
    }

    @Override
    public void onDestroy() {
        // Each receiver added by listen is removed before the player is released.
        for (BroadcastReceiver receiver : receivers) {
            unregisterReceiver(receiver);
        }
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    public final void showOptionsDialog() {
        // The sheet is inflated again on every open, so addOptions always works on a fresh view
        // and optionsDialog points to the newest dialog.
        View sheetView = getLayoutInflater().inflate(R.layout.dialog_option_anime, null);
        optionsDialog = new BottomSheetDialog(this);
        optionsDialog.setContentView(sheetView);
        // addOptions runs before show, so the rows it reveals are already visible when the sheet
        // appears.
        addOptions(sheetView);
        optionsDialog.show();
    }

    /**
     * Shows this player's options in the sheet, with showOption.
     */
    public abstract void addOptions(View sheetView);

    public static void showOption(View sheetView, int id, View.OnClickListener listener) {
        // The id has to exist in dialog_option_anime; otherwise findViewById returns null and this
        // call throws.
        sheetView.findViewById(id).setVisibility(View.VISIBLE);
        sheetView.findViewById(id).setOnClickListener(listener);
    }

    public final void requestDownload() {
        // Checks run in order: no source stops the request with a toast, then a missing permission
        // is requested, and only when it is already granted does the download start directly.
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        if (AppUtils.isEmptyString(videoUrl)) {
            Toast.makeText(this, R.string.not_download_anime, Toast.LENGTH_SHORT).show();
        } else if (!AppUtils.hasPermissions(this, permissions)) {
            // The answer arrives in onRequestPermissionsResult, which starts the download when the
            // first result is granted.
            ActivityCompat.requestPermissions(this, permissions, 1);
        } else {
            startDownload();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the storage permission asked for by requestDownload.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Starts the download only when the first result is granted; an empty result array
            // counts as a refusal.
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
        // Nothing is enqueued or recorded while external storage is not mounted.
        if (!AppUtils.isExternalStorageMounted()) {
            Toast.makeText(this, R.string.not_write_storage, Toast.LENGTH_SHORT).show();
            return;
        }
        // Slashes become dashes so the file stays in one directory: name "A/B" with label "Ep 3"
        // gives "A-B_Ep 3" and the path downloadPath + "/A-B_Ep 3.mp4".
        String filename = (video.getName() + "_" + episodeLabel).replaceAll("/", "-");
        String path = AppUtils.downloadPath + "/" + filename + ".mp4";
        // A missing key reads as 0, which uses the system DownloadManager; any other stored value
        // uses DownloadTask.
        if (prefs.getInt("mode_download", 0) == 0) {
            // Creates downloadPath before the request names a file inside it.
            new File(AppUtils.downloadPath).mkdirs();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(videoUrl));
            request.setTitle(getResources().getString(R.string.downloading) + " " + filename).setDestinationUri(Uri.fromFile(new File(path)));
            // The system notification stays visible while the download runs and after it
            // completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        } else {
            // The serial is a static counter on YTPlayerActivity that is incremented before use,
            // so the task and its DownloadHandle get the same number.
            DownloadTask downloadTask = new DownloadTask(this, ++YTPlayerActivity.downloadSerial, filename, videoUrl);
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // In this branch the path recorded in the database is the task's own filePath, not the
            // one built above.
            path = downloadTask.filePath;
            AppUtils.mediaItems.add(new DownloadHandle(downloadTask, YTPlayerActivity.downloadSerial));
        }
        // Both branches then record the download with the episode's link, the film's name and
        // image, the label as chapter and the current time in milliseconds as text.
        Movie item = new Movie();
        item.setLink(currentEpisode.getLink());
        item.setName(video.getName());
        item.setImage(video.getImage());
        item.setChapter(episodeLabel);
        item.setDateCreate(System.currentTimeMillis() + "");
        // The path is the key, so downloading the same file again adds no second record.
        if (!database.isDownloaded(path)) {
            database.addDownload(item, path);
        }
        Toast.makeText(this, R.string.start_download, Toast.LENGTH_SHORT).show();
    }

    /**
     * Plays an episode's first source (the one downloaded; the player offers the others).
     */
    public final void play(Episode episode, LinkedHashMap<String, Object> sources) {
        // An empty map changes nothing, so the previous episode's fields and player are left as
        // they were.
        if (sources.isEmpty()) {
            AppUtils.showToastRes(this, R.string.episode_broken);
            return;
        }
        currentEpisode = episode;
        setEpisodeLabel(this, episode.getName());
        // A LinkedHashMap keeps insertion order, so this is the first source put in; it is the URL
        // that downloads use, and the cast expects string values.
        videoUrl = (String) sources.values().iterator().next();
        // Releases any video still playing before the new one is set up.
        JZVideoPlayer.releaseAllVideos();
        // The whole map is passed as the single data object, with index 0 as the starting entry
        // and the title "film name - episode label".
        videoPlayer.setUp(new Object[]{sources}, 0, JZVideoPlayer.SCREEN_WINDOW_NORMAL, video.getName() + " - " + episodeLabel);
        videoPlayer.startVideo();
    }

    public static Episode getCurrentEpisode(PlayerActivity activity) {
        return activity.currentEpisode;
    }

    public static void setEpisodeLabel(PlayerActivity activity, String episodeLabel) {
        activity.episodeLabel = episodeLabel;
        // Keeps the field and the visible label in step; episodeView is bound in onCreate, so this
        // works only after onCreate.
        activity.episodeView.setText(episodeLabel);
    }
}
