/*
 * Plays a list of videos in the embedded YouTube player and shows the list under it, lets the user
 * mark the opening item as a favorite, download the current entry or report it, and moves to the
 * next entry on its own when auto-play is on. onCreate binds the views, then initData creates the
 * handler, database and download receivers and, when the intent carried a video, starts both the
 * player initialization and InitialLoadTask, using the video's link as the playlist id. The list
 * fetch and the player initialization run separately, so both onInitializationSuccess and
 * InitialLoadTask.onPostExecute read the shared videoUrl and start playback if the other side is
 * ready. autoPlayPoll checks the position once a second through the handler, and every place that
 * starts it first drops any pending copy. relatedList, currentIndex, pageToken, videoUrl,
 * savedPosition and episodeTitle are shared between the UI thread, the tasks and the listener
 * objects built with this activity.
 */
package com.dravato.datota.animetv.watchings;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.dravato.datota.animetv.player.YTFailureRecoveryActivity;
import com.dravato.datota.animetv.utils.FontTextView;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.vit.animetv.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AnimeDatabase;
import unnamed.Movie;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.AdManager;
import unnamed.ApiClient;
import unnamed.AutoPlayListener;
import unnamed.YtPlayerSheetShowListener;
import unnamed.BugReportListener;
import unnamed.YtDownloadCompleteReceiver;
import unnamed.DownloadHandle;
import unnamed.YtDownloadClickReceiver;
import unnamed.DownloadTask;
import unnamed.EpisodeChangeListener;
import unnamed.FullscreenListener;
import unnamed.ItemClickListener5;
import unnamed.LoadingDialog;
import unnamed.MovieListView;
import unnamed.NewsListener;
import unnamed.PlayerScrollListener;
import unnamed.QualityItem;
import unnamed.AnimeAdapter;
import unnamed.SiteUrls;
import unnamed.SourceClickListener;
import unnamed.YtPlayerSheetClickListener;

/**
 * Screen around the YouTube player; it is its own click listener for the header buttons, its own
 * episode-change listener and the item-click listener of the list adapter.
 */
public class YTPlayerActivity extends YTFailureRecoveryActivity implements View.OnClickListener, EpisodeChangeListener, AnimeAdapter.OnItemClickListener {

    /**
     * Item read from the "video" intent extra; its link serves as the playlist id for the fetches
     * and as the favorite key, and it may be null.
     */
    public Movie video;
    public AnimeDatabase videoStore;
    public RecyclerView relatedRecycler;
    /**
     * Playlist entries in fetch order; currentIndex points into this list, and the load tasks
     * clear or append to it.
     */
    public ArrayList<Movie> relatedList;
    /**
     * Download qualities filled by QualityLoadTask; showQualityDialog lists them in the same
     * order.
     */
    public ArrayList<QualityItem> qualityList;
    public AnimeAdapter relatedAdapter;
    /**
     * playlistUrl is a template with #RESULT, #KEY, #PLAYLIST_ID and #TOKEN placeholders that the
     * load tasks replace; apiKey fills #KEY and also initializes the player.
     */
    public String playlistUrl, apiKey;
    public LinearLayout titleLayout, relatedLayout;

    public FontTextView relatedTitleView, titleView;
    public YouTubePlayer player;

    public RelativeLayout videoInfoLayout;

    /**
     * Id handed to cueVideo and loadVideo; it comes from an entry's link, and an empty value after
     * the first fetch means no entry was found.
     */
    public String videoUrl = "";
    public Handler handler;
    public ImageView backButton, favoriteButton, optionButton;

    public boolean fullscreen = false;
    /**
     * Position in milliseconds saved in onPause and restored in onResume; playEpisode resets it to
     * 0 so a new entry starts at its beginning.
     */
    public int savedPosition = 0;
    public YouTubePlayerView playerView;
    public LinearLayoutManager layoutManager;
    /**
     * Scroll state written through the static setters below, so code that only holds the activity
     * can decide when to load more.
     */
    public int firstVisibleItem, visibleCount, totalCount;
    public int currentIndex = 0;
    /**
     * Token for the next page, put in place of #TOKEN; it is "" before the first page and again
     * once a response has no nextPageToken.
     */
    public String pageToken = "";
    /**
     * Set by whoever starts a load, and reset by LoadMoreTask.onPostExecute so another page can be
     * requested.
     */
    public boolean loadingMore = false;
    public ProgressBar loadingBar, loadingMoreBar;
    public String videoName = "";
    public String downloadUrl, episodeTitle = "";
    /**
     * Static, so the counter goes on across activity instances; it is raised before each
     * DownloadTask, so the first task after class load gets 301.
     */
    public static int downloadSerial = 300;
    public DownloadManager downloadManager = null;
    public SharedPreferences prefs;
    public boolean favorited = false;
    /**
     * Starts off; the options sheet shows it on its switch, and autoPlayPoll only advances when it
     * is true.
     */
    public boolean autoPlay = false;
    public long startTime;

    /**
     * Polling loop for auto-play; onInitializationSuccess, onResume, playEpisode and
     * InitialLoadTask.onPostExecute start it, and it needs handler from initData.
     */
    public Runnable autoPlayPoll = new Runnable() {
        @Override
        public void run() {
            try {
                if (player != null) {
                    // Treats the episode as finished once less than one second remains. For
                    // example, a duration of 1440000 ms and a position of 1439200 ms gives
                    // 1440200, which is at least the duration, so the next episode starts. The
                    // duration is 0 until the loaded video is known, and then nothing has ended.
                    if (player.getDurationMillis() > 0 && player.getCurrentTimeMillis() + 1000 >= player.getDurationMillis()) {
                        if (autoPlay) {
                            playNextEpisode();
                        }
                    }
                }
            } catch (Exception e) {
            }
            // Reposts itself every 1000 ms whether or not the player exists or a call threw, so
            // the loop ends only through handler.removeCallbacks(autoPlayPoll), as in onStop,
            // playNextEpisode and playEpisode. A poll still pending is dropped first, so each run,
            // wherever it starts, leaves one loop.
            handler.removeCallbacks(autoPlayPoll);
            handler.postDelayed(autoPlayPoll, 1000);
        }
    };


    /**
     * Built when the field is set up, registered in registerDownloadReceivers and unregistered in
     * onDestroy.
     */
    public BroadcastReceiver onDownloadComplete = new YtDownloadCompleteReceiver(this);
    public BroadcastReceiver onNotificationClick = new YtDownloadClickReceiver(this);

    @Override
    public void onBackPressed() {
        // While the player is fullscreen, Back only leaves fullscreen and keeps the activity open.
        try {
            if (fullscreen && player != null) {
                player.setFullscreen(false);
                return;
            }
        } catch (Exception e) {

        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Compares by identity with the views stored in bindViews, so those buttons must be bound
        // before any click arrives.
        if (v == backButton) {
            finish();
            overridePendingTransition(R.anim.enter_2, R.anim.exit_2);
        } else if (v == favoriteButton) {
            toggleFavorite();
        } else if (v == optionButton) {
            showOptionsDialog();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTransparentStatusBar(this);
        setContentView(R.layout.activity_player_youtube);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Locks landscape when the screen is wider than tall at creation, for example 1920 by
        // 1080, and otherwise leaves the orientation unchanged.
        if (metrics.widthPixels > metrics.heightPixels) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Order matters: initData writes to titleView and favoriteButton and initializes
        // playerView, so the views must be bound first, and the listeners are attached once the
        // data exists.
        bindViews();
        initData();
        bindListeners();

        // Runs after bindViews because it colors the layouts bound there.
        applyNightTheme();
        AdManager.getInstance(this).showAdOrLoad();
    }

    @Override
    public void onDestroy() {
        // Receivers are unregistered and the player is released in one try block, so a failure in
        // one step skips the later ones without stopping the ad cleanup below.
        try {
            if (onDownloadComplete != null)
                unregisterReceiver(onDownloadComplete);
            if (onNotificationClick != null)
                unregisterReceiver(onNotificationClick);

            if (player != null)
                player.release();
        } catch (Exception e) {

        }
        AdManager.getInstance(this).destroyAd();
        super.onDestroy();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        try {
            this.player = player;
            // When the library restored an earlier player, it is not cued again; otherwise
            // videoUrl is cued without playing, and if the playlist fetch has not finished yet,
            // onPostExecute loads the entry once it sees the player.
            if (!wasRestored && this.player != null) {
                this.player.cueVideo(videoUrl);
                this.player.setOnFullscreenListener(new FullscreenListener(this));
                this.player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                // Starts the one-second poll that drives auto-play for this player.
                autoPlayPoll.run();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Saves the position in milliseconds so onResume can go on from the same spot.
            if (player != null)
                savedPosition = player.getCurrentTimeMillis();
        } catch (Exception e) {

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 1 is the request code that requestDownload passes, so granting the storage
            // permission goes straight on to startDownload.
            case 1:
                // An empty grantResults means the request was cancelled.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, R.string.grant_permission, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    startDownload();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // On the first resume the player is usually still null because initialization is
            // asynchronous, so nothing is loaded until onInitializationSuccess.
            if (player != null && savedPosition >= 0) {
                player.loadVideo(videoUrl, savedPosition);
                player.play();
                autoPlayPoll.run();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the poll loop while hidden; onResume reloads the video and starts the loop again.
        handler.removeCallbacks(autoPlayPoll);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Applies the immersive flags again each time focus comes back, for example after a dialog
        // closes.
        if (hasFocus) {
            hideSystemUi();
        }
    }

    public final void playNextEpisode() {
        // Dropping the poll first means that on the last entry nothing further runs. For example,
        // with 5 entries and currentIndex 4, nothing plays and polling stays off instead of firing
        // every second.
        handler.removeCallbacks(autoPlayPoll);
        if (currentIndex < relatedList.size() - 1) {
            currentIndex++;
            playEpisode(relatedList.get(currentIndex));
        }
    }

    public final void playEpisode(Movie item) {
        try {
            // episodeTitle later becomes part of the download file name and of the saved download
            // row.
            episodeTitle = getResources().getString(R.string.episode) + " " + item.getTitle();
            savedPosition = 0;
            // Drops the pending poll before autoPlayPoll.run() below posts a fresh one.
            handler.removeCallbacks(autoPlayPoll);
            titleView.setText(item.getTitle());
            // videoUrl is updated even when the player is not ready, so onInitializationSuccess
            // cues this entry later.
            videoUrl = item.getLink();
            if (player != null) {
                player.loadVideo(videoUrl, 0);
                player.play();
                autoPlayPoll.run();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Static accessors and setters expose the activity's fields to code that only holds the
     * activity instance.
     */
    public static LinearLayoutManager getLayoutManager(YTPlayerActivity activity) {
        return activity.layoutManager;
    }

    public static int getVisibleCount(YTPlayerActivity activity) {
        return activity.visibleCount;
    }

    public static int getTotalCount(YTPlayerActivity activity) {
        return activity.totalCount;
    }

    public static int getFirstVisibleItem(YTPlayerActivity activity) {
        return activity.firstVisibleItem;
    }

    public static String getPageToken(YTPlayerActivity activity) {
        return activity.pageToken;
    }

    public static boolean isLoadingMore(YTPlayerActivity activity) {
        return activity.loadingMore;
    }

    public static ProgressBar getLoadingMoreBar(YTPlayerActivity activity) {
        return activity.loadingMoreBar;
    }

    public static Movie getVideo(YTPlayerActivity activity) {
        return activity.video;
    }

    public static ArrayList<QualityItem> getQualityList(YTPlayerActivity activity) {
        return activity.qualityList;
    }

    public static String getVideoUrl(YTPlayerActivity activity) {
        return activity.videoUrl;
    }

    public static void setVisibleCount(YTPlayerActivity activity, int visibleCount) {
        activity.visibleCount = visibleCount;
    }

    public static void setTotalCount(YTPlayerActivity activity, int totalCount) {
        activity.totalCount = totalCount;
    }

    public static void setFirstVisibleItem(YTPlayerActivity activity, int firstVisibleItem) {
        activity.firstVisibleItem = firstVisibleItem;
    }

    public static void setLoadingMore(YTPlayerActivity activity, boolean loadingMore) {
        activity.loadingMore = loadingMore;
    }

    public static void setDownloadUrl(YTPlayerActivity activity, String downloadUrl) {
        activity.downloadUrl = downloadUrl;
    }

    public final void requestDownload() {
        try {
            // A missing or empty download link only shows a message; nothing is asked or started.
            if (downloadUrl == null || downloadUrl.isEmpty()) {
                Toast.makeText(this, R.string.not_download_anime, Toast.LENGTH_SHORT).show();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // From API 23 the storage permission is requested at run time with code 1, and
                // onRequestPermissionsResult goes on to startDownload once it is granted.
                String permissions[] = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                if (!AppUtils.hasPermissions(this, permissions)) {
                    ActivityCompat.requestPermissions(this, permissions, 1);
                } else {
                    startDownload();
                }
            } else {
                startDownload();
            }
        } catch (Exception e) {
            Toast.makeText(this, R.string.not_download_anime, Toast.LENGTH_SHORT).show();
        }
    }

    public final void toggleFavorite() {
        try {
            // Flips the state first, so the branch below acts on the new value: add and show the
            // filled icon, or remove by link and show the empty icon.
            favorited = !favorited;
            if (favorited) {
                videoStore.addFavorite(video);
                favoriteButton.setImageResource(R.drawable.mn_favorite);
                Toast.makeText(this, R.string.add_favorite, Toast.LENGTH_SHORT).show();
            } else {
                videoStore.removeFavorite(video.getLink());
                favoriteButton.setImageResource(R.drawable.mn_no_favorite);
                Toast.makeText(this, R.string.remove_favorite, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }
    }

    public final void reportBrokenLink() {
        try {
            // The report text names the item and its source code as AppUtils.getSourceCode gives
            // it.
            String message = "Báo cáo tập phim bị hỏng: \n" + "Tập " + video.getName() + " tại " + AppUtils.getSourceCode(video);
            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("message/rfc822");
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
            email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            email.putExtra(Intent.EXTRA_TEXT, message);
            // The chooser lets the user pick a mail app; if none can take the intent,
            // ActivityNotFoundException leads to the toast below.
            startActivity(Intent.createChooser(email, "Báo link hỏng..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, R.string.device_not_email, Toast.LENGTH_SHORT).show();
        }
    }

    public final void hideSystemUi() {
        // Hides the status and navigation bars while the layout still draws under them; the flags
        // are applied again in onWindowFocusChanged.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    public final void registerDownloadReceivers() {
        try {
            // startDownload enqueues through this field in mode 0, so it must be set here before
            // any download.
            downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            registerReceiver(onNotificationClick, new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED));
        } catch (Exception e) {

        }
    }

    public void bindViews() {
        // The extra may be missing, leaving video null; initData checks for that before using it.
        video = (Movie) getIntent().getSerializableExtra("video");
        loadingBar = (ProgressBar) this.findViewById(R.id.pbLoading);
        loadingMoreBar = (ProgressBar) this.findViewById(R.id.pbLoadingMore);

        relatedLayout = (LinearLayout) this.findViewById(R.id.lnVideoRelated);
        relatedRecycler = (RecyclerView) this.findViewById(R.id.rvVideoRelated);
        titleLayout = (LinearLayout) this.findViewById(R.id.lnTitle);
        relatedTitleView = (FontTextView) this.findViewById(R.id.tvVideoRelated);

        backButton = (ImageView) this.findViewById(R.id.ivBack);
        favoriteButton = (ImageView) this.findViewById(R.id.ivFavorite);
        optionButton = (ImageView) this.findViewById(R.id.ivOption);
        titleView = (FontTextView) this.findViewById(R.id.tvNameAnime);

        videoInfoLayout = (RelativeLayout) this.findViewById(R.id.video_info_layout);
        layoutManager = new LinearLayoutManager(this);
        relatedRecycler.setLayoutManager(layoutManager);
        // No off-screen item views are kept cached; fixed size and disabled nested scrolling make
        // the list scroll inside its parent layout.
        relatedRecycler.setItemViewCacheSize(0);
        relatedRecycler.setHasFixedSize(true);
        relatedRecycler.setNestedScrollingEnabled(false);
        playerView = (YouTubePlayerView) this.findViewById(R.id.youtube_view);

    }

    public final void showQualityDialog() {

        CharSequence[] items;
        // Labels follow the order of qualityList, so choice i in the dialog matches
        // qualityList.get(i); -1 leaves nothing preselected.
        items = new CharSequence[qualityList.size()];
        for (int i = 0; i < qualityList.size(); i++) {
            items[i] = qualityList.get(i).getQuality();
        }
        // The same AppConfig.displayMode == 1 test as applyNightTheme selects the night dialog
        // style.
        AlertDialog.Builder builder = (AppConfig.displayMode == 1) ?
                new AlertDialog.Builder(this, R.style.AlertDialogStyleNight) :
                new AlertDialog.Builder(this);
        builder.setTitle(R.string.select_quality).setSingleChoiceItems(items, -1, new SourceClickListener(this)).setNegativeButton(R.string.cancel, null).create().show();

    }

    public void initData() {
        startTime = System.currentTimeMillis();
        prefs = getSharedPreferences("AnimeTV", MODE_PRIVATE);
        // Created on the main thread in onCreate, before the player can report success, so
        // autoPlayPoll always has a handler.
        handler = new Handler();
        videoStore = new AnimeDatabase(this);
        relatedList = new ArrayList<Movie>();
        qualityList = new ArrayList<QualityItem>();
        // Registers the receivers before any download can start from this screen.
        registerDownloadReceivers();

        if (this.video != null) {
            titleView.setText(this.video.getName());
            playlistUrl = SiteUrls.getConfigItemPlaylist();
            apiKey = SiteUrls.getConfigKeyYt();
            videoName = this.video.getName();
            this.video.setImage(this.video.getImage());
            // The favorite icon and flag start from the database's state for this link, so
            // toggleFavorite flips from the real value.
            if (videoStore.isFavorite(video.getLink())) {
                favoriteButton.setImageResource(R.drawable.mn_favorite);
                favorited = true;
            } else {
                favoriteButton.setImageResource(R.drawable.mn_no_favorite);
                favorited = false;
            }
            // Both config values are needed; without either, neither the player nor the list is
            // loaded and the screen only shows the title.
            if (playlistUrl != null && apiKey != null) {
                playerView.initialize(apiKey, this);
                // The video's link is passed as params[0] and goes in place of #PLAYLIST_ID in the
                // request.
                new InitialLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, video.getLink());
            }
        }
    }

    public void bindListeners() {
        backButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        optionButton.setOnClickListener(this);
        // The scroll listener gets the activity so it can read and write the scroll fields through
        // the static accessors.
        relatedRecycler.addOnScrollListener(new PlayerScrollListener(this));
    }

    // Hiển thị dialog các tùy chỉnh khi click vào nút setting
    public final void showOptionsDialog() {
        BottomSheetDialog dialog;
        View sheetView = getLayoutInflater().inflate(R.layout.dialog_option_player, null);
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(sheetView);


        LinearLayout lnQuality, lnServer, lnDownload, lnBug;
        Switch autoPlaySwitch;
        lnQuality = sheetView.findViewById(R.id.lnQuality);
        lnServer = sheetView.findViewById(R.id.lnServer);
        lnDownload = sheetView.findViewById(R.id.lnDownload);
        lnBug = sheetView.findViewById(R.id.lnBug);

        autoPlaySwitch = sheetView.findViewById(R.id.sAutoPlay);


        // This player offers no quality or server choice in the sheet, so those rows are hidden;
        // only auto-play, download and bug report stay.
        lnQuality.setVisibility(View.GONE);
        lnServer.setVisibility(View.GONE);

        // The switch starts from the current autoPlay value before its listener is attached, so
        // the initial setChecked does not reach AutoPlayListener.
        autoPlaySwitch.setChecked(autoPlay);
        autoPlaySwitch.setOnCheckedChangeListener(new AutoPlayListener(this));

        lnBug.setOnClickListener(new BugReportListener(this, dialog));
        lnDownload.setOnClickListener(new YtPlayerSheetClickListener(this, dialog));

        // The sheet's parent exists only after setContentView, so the behavior is looked up here
        // and handed to the show listener.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) sheetView.getParent());
        dialog.setOnShowListener(new YtPlayerSheetShowListener(this, behavior, sheetView));

        dialog.show();

    }

    // Download video
    public final void startDownload() {
        if (AppUtils.isExternalStorageMounted()) {
            // For example, videoName "Show" and episodeTitle "Episode 1/2" give "Show_Episode
            // 1/2", which becomes "Show_Episode 1-2.mp4" below, because a slash would create a
            // folder.
            String filename = videoName + "_" + episodeTitle;
            // The saved mode_download preference picks the download method; 0, also the default
            // when unset, uses the system DownloadManager.
            int modeDownload = prefs.getInt("mode_download", 0);
            String path= AppUtils.downloadPath + "/" + filename.replaceAll("/", "-") + ".mp4";
            if (modeDownload == 0) {// download using the system DownloadManager
                File folder = new File(AppUtils.downloadPath);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                // Allows mobile data or Wi-Fi but not roaming, and saves into downloadPath under
                // the name built above.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI).setAllowedOverRoaming(false).setTitle(getResources().getString(R.string.downloading) + " " + filename).setDescription(video.getDescription()).setVisibleInDownloadsUi(true).setDestinationUri(Uri.fromFile(new File(AppUtils.downloadPath + "/" + filename.replaceAll("/", "-") + ".mp4")));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                this.downloadManager.enqueue(request);
            } else {
                // Raises the serial first so each task and its DownloadHandle share a new number.
                downloadSerial++;
                DownloadTask downloadTask = new DownloadTask(this, downloadSerial, filename.replaceAll("/", "-"), downloadUrl);
                downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                // DownloadTask names the file itself (StorageManager.createUniqueFile): record that one.
                path = downloadTask.filePath;
                AppUtils.mediaItems.add(new DownloadHandle(downloadTask, downloadSerial));
            }
            // add to database
            AnimeDatabase db=new AnimeDatabase(this);
            // The saved path serves as the duplicate check, so downloading the same file twice
            // adds one row.
            if(!db.isDownloaded(path)){
                // The creation time is kept as milliseconds in a string and copied into the new
                // row.
                video.setDateCreate(System.currentTimeMillis()+"");
                // The episode is recorded under its own video id: the link is the table's key, so
                // each episode of the playlist gets its row (as in the other players).
                Movie item = new Movie();
                item.setLink(videoUrl);
                item.setName(videoName);
                item.setImage(video.getImage());
                item.setChapter(episodeTitle);
                item.setDateCreate(video.getDateCreate());
                db.addDownload(item,path);
            }
            Toast.makeText(this, R.string.start_download, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.not_write_storage, Toast.LENGTH_SHORT).show();
        }
    }

    public final void applyNightTheme() {
        // Mode 1 switches these views to the night colors; other modes keep the colors from the
        // layout.
        if (AppConfig.displayMode == 1) {
            titleLayout.setBackgroundResource(R.drawable.bg_status_bar_night);
            relatedLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_main));
            relatedTitleView.setTextColor(getResources().getColor(R.color.colorWhite));
            videoInfoLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));

        }
    }

    @Override
    public YouTubePlayer.Provider getPlayerProvider() {
        // Gives the same view that initData initializes with apiKey.
        return (YouTubePlayerView) this.findViewById(R.id.youtube_view);
    }

    @Override
    public void onItemClick(Movie item, int position) {
        // Storing the tapped position makes playNextEpisode go on from it when auto-play ends the
        // entry.
        currentIndex = position;
        playEpisode(item);
    }

    @Override
    public void onItemSelected(Movie item) {

    }

    @Override
    public void onPageChanged(int pos) {

    }

    @Override
    public void onItemRemoved(Movie item) {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Fetches the first page of the playlist off the main thread, makes the first entry current,
     * and builds the list adapter when done.
     */
    private class InitialLoadTask extends AsyncTask<String, Void, Boolean> {
        public InitialLoadTask() {

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingBar.setVisibility(View.VISIBLE);
            relatedRecycler.setVisibility(View.GONE);
        }

        @Override
        public Boolean doInBackground(String... params) {
            // Clears the list so this load starts from scratch.
            relatedList.clear();
            try {
                // Returns false only when the device is offline; other failures are logged and
                // still return true.
                if (!AppUtils.isNetworkAvailable(YTPlayerActivity.this)) {
                    return false;
                }
                // Requests 20 entries per page; the first call sends the empty pageToken in place
                // of #TOKEN.
                String url = playlistUrl.replace("#RESULT", "20");
                url = url.replace("#KEY", apiKey).replace("#PLAYLIST_ID", params[0]).replace("#TOKEN", pageToken);
                String response = ApiClient.getInstance().fetchPage(url, null);
                if (response != null) {
                    JSONObject obj = new JSONObject(response);
                    // A response without nextPageToken sets the token to "", which marks the last
                    // page.
                    if (obj.has("nextPageToken")) {
                        pageToken = obj.getString("nextPageToken");
                    } else {
                        pageToken = "";
                    }
                    if (obj.has("items")) {
                        JSONArray array = obj.getJSONArray("items");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            // Items without a snippet are skipped, so the list can hold fewer
                            // entries than the response.
                            if (item.has("snippet")) {
                                JSONObject snippet = item.getJSONObject("snippet");
                                Movie video = new Movie();
                                JSONObject resourceObj = snippet.getJSONObject("resourceId");
                                video.setLink(resourceObj.getString("videoId"));
                                video.setTitle(snippet.getString("title"));
                                video.setView("");
                                video.setImage(snippet.getJSONObject("thumbnails").getJSONObject("high").getString("url"));
                                video.setName(snippet.getString("channelTitle"));
                                relatedList.add(video);
                            }
                        }
                    }
                }
                // The first entry becomes current; if nothing was parsed, videoUrl keeps its old
                // value.
                if (relatedList.size() > 0) {
                    currentIndex = 0;
                    videoUrl = relatedList.get(currentIndex).getLink();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            try {
                if (!success) {
                    Toast.makeText(YTPlayerActivity.this, R.string.not_connection_internet, Toast.LENGTH_SHORT).show();
                }
                relatedRecycler.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                // A non-empty videoUrl means an entry was found, so its title is shown; if the
                // player is still null, onInitializationSuccess cues this videoUrl later.
                if (videoUrl != null && !videoUrl.isEmpty()) {
                    titleView.setText(relatedList.get(currentIndex).getTitle());
                    episodeTitle = getResources().getString(R.string.episode) + "-" + relatedList.get(currentIndex).getTitle();
                    if (player != null) {
                        player.loadVideo(videoUrl, 0);
                        player.play();
                        autoPlayPoll.run();
                    }
                } else {
                    Toast.makeText(YTPlayerActivity.this, R.string.episode_broken, Toast.LENGTH_SHORT).show();
                }
                // The adapter is built even for an empty list, so LoadMoreTask can then call
                // notifyDataSetChanged.
                relatedAdapter = new AnimeAdapter(YTPlayerActivity.this, relatedList, 0, YTPlayerActivity.this);
                relatedRecycler.setAdapter(relatedAdapter);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Appends the next page to relatedList using the current pageToken, without clearing what was
     * loaded.
     */
    public class LoadMoreTask extends AsyncTask<String, Void, Boolean> {
        public LoadMoreTask() {

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingMoreBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Boolean doInBackground(String... params) {
            try {
                if (!AppUtils.isNetworkAvailable(YTPlayerActivity.this)) {
                    return false;
                }
                String url = playlistUrl.replace("#RESULT", "20");
                url = url.replace("#KEY", apiKey).replace("#PLAYLIST_ID", params[0]).replace("#TOKEN", pageToken);
                String response = ApiClient.getInstance().fetchPage(url, null);
                if (response != null) {
                    JSONObject obj = new JSONObject(response);
                    if (obj.has("nextPageToken")) {
                        pageToken = obj.getString("nextPageToken");
                    } else {
                        pageToken = "";
                    }
                    if (obj.has("items")) {
                        JSONArray array = obj.getJSONArray("items");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            if (item.has("snippet")) {
                                JSONObject snippet = item.getJSONObject("snippet");
                                Movie video = new Movie();
                                JSONObject resourceObj = snippet.getJSONObject("resourceId");
                                video.setLink(resourceObj.getString("videoId"));
                                video.setTitle(snippet.getString("title"));
                                video.setView("");
                                video.setImage(snippet.getJSONObject("thumbnails").getJSONObject("high").getString("url"));
                                video.setName(snippet.getString("channelTitle"));
                                relatedList.add(video);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (!success) {
                Toast.makeText(YTPlayerActivity.this, R.string.not_connection_internet, Toast.LENGTH_SHORT).show();
            }
            loadingMoreBar.setVisibility(View.GONE);
            // Clearing the flag lets the scroll listener request another page.
            loadingMore = false;
            // The adapter is null if InitialLoadTask has not finished yet, so one is made here.
            if (relatedAdapter == null) {
                relatedAdapter = new AnimeAdapter(YTPlayerActivity.this, relatedList, 0, YTPlayerActivity.this);
                relatedRecycler.setAdapter(relatedAdapter);
            } else {
                relatedAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fetches the download qualities for one video id and shows them in a single-choice dialog.
     */
    public class QualityLoadTask extends AsyncTask<String, Void, Void> {
        public LoadingDialog loadingDialog;

        public QualityLoadTask() {

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingDialog = new LoadingDialog(YTPlayerActivity.this, R.drawable.ic_loading, getResources().getString(R.string.loading_quality_download));
            loadingDialog.show();
        }

        @Override
        public Void doInBackground(String... url) {
            // Clears the old qualities so the dialog lists only this video's links.
            qualityList.clear();
            try {
                // ANIMATON_YT_LINK + video id answers a JSON array of {"quality", "src"} links.
                JSONArray array = new JSONArray(ApiClient.getInstance().fetchPage(SiteUrls.getAnimationYtLink() + url[0], null));
                for (int i = 0; i < array.length(); i++) {
                    qualityList.add(new QualityItem(array.getJSONObject(i).getString("quality"), array.getJSONObject(i).getString("src")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // An empty list, whether from a failed fetch or a bad response, shows a message
                // instead of the dialog.
                if (qualityList.size() > 0) {
                    showQualityDialog();
                } else {
                    Toast.makeText(YTPlayerActivity.this, R.string.not_find_quality_download, Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {

            }
        }

    }

}
