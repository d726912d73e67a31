/*
 * Shows a three-column grid loaded for one Movie that arrives as the serializable "video" intent
 * extra. onCreate looks up the views and reads that extra. It then titles the screen with the
 * movie's name and starts a VideoDetailTask on the thread pool, passing the detail URL, the shared
 * videos list and the movie's id. The adapter and the task hold the same list instance.
 * onLoadFinished refreshes the grid, hides the progress bar and shows an updating notice when the
 * list is still empty.
 */
package com.dravato.datota.animetv.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dravato.datota.animetv.utils.FontTextView;
import com.vit.animetv.R;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.HotListView;
import unnamed.ListCallback;
import unnamed.MovieListAdapter;
import unnamed.MovieListView;
import unnamed.Movie;
import unnamed.SiteUrls;
import unnamed.VideoDetailTask;

public class ListAnimeMovieActivity extends AppCompatActivity implements View.OnClickListener, MovieListView, HotListView, ListCallback {
    public RecyclerView recyclerView;
    public MovieListAdapter adapter;
    /**
     * The adapter and the detail task share this instance; replacing it would leave the adapter
     * showing a stale list.
     */
    public ArrayList<Movie> videos;
    public ProgressBar progressBar;
    public RecyclerView.LayoutManager layoutManager;
    public RelativeLayout mainLayout;
    public ImageView backButton;
    public FontTextView titleView;
    public LinearLayout titleLayout;
    /**
     * This is set from the intent extra in loadData. It is null when the extra is absent, and in
     * that case nothing is fetched.
     */
    public Movie video;
    public LinearLayout adsBanner;

    @Override
    public void openVideo(Movie animeItem) {
        AppUtils.openVideo(this, animeItem);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFinished() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new MovieListAdapter(this, videos, this);
            recyclerView.setAdapter(adapter);
        }
        progressBar.setVisibility(View.GONE);
        // A list that is still empty after loading (size 0) triggers the anime_updating toast, so
        // the user sees feedback rather than a silent blank grid.
        if (videos.size() <= 0) {
            Toast.makeText(this, R.string.anime_updating, Toast.LENGTH_SHORT).show();
        }
    }

    public void onLoadStart() {

    }

    public void onLoadError() {

    }

    public void onLoadFinish() {

    }

    @Override
    public void onPagesLoaded(int page) {

    }

    /**
     * Same refresh as onLoadFinished, but with no progress bar change and no empty-list notice.
     */
    @Override
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new MovieListAdapter(this, videos, this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onMovieMenuClick(Movie animeItem) {

    }

    @Override
    public void onClick(View view) {
        // Clicks are matched by view id rather than by instance. Only backButton is registered as
        // a listener, so in practice only it closes the screen.
        if (view.getId() == R.id.ivBack) {
            this.finish();
            overridePendingTransition(R.anim.enter_2, R.anim.exit_2);
        }
    }

    public void onPageLoadFailed(int page) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTransparentStatusBar(this);
        setContentView(R.layout.activity_hot_movie);
        initViews();
        // initViews must come first, because loadData, setListeners and applyTheme all use the
        // views it assigns.
        loadData();
        setListeners();
        applyTheme();
    }

    public final void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rvVideoHot);
        mainLayout = (RelativeLayout) findViewById(R.id.rlMain);
        titleView = (FontTextView) findViewById(R.id.tvTitle);
        backButton = (ImageView) findViewById(R.id.ivBack);
        titleLayout = (LinearLayout) findViewById(R.id.lnTitle);
        layoutManager = new GridLayoutManager(this, 3);

        recyclerView.setLayoutManager(layoutManager);
        // No off-screen item views are cached, so items that return to view are bound again by the
        // adapter.
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        progressBar = (ProgressBar) findViewById(R.id.pbLoadingHot);
        adsBanner = (LinearLayout) findViewById(R.id.lnAdsBanner);
    }

    public final void loadData() {
        // getSerializableExtra returns null when no "video" extra was sent. The cast throws if the
        // extra holds some other Serializable type.
        video = (Movie) getIntent().getSerializableExtra("video");

        videos = new ArrayList<>();
        // The adapter is attached to the empty list before any loading starts, so later callbacks
        // only need notifyDataSetChanged.
        adapter = new MovieListAdapter(this, videos, this);
        recyclerView.setAdapter(adapter);
        // Without a video, the title keeps its layout text, no task or network toast appears, and
        // the grid stays empty. The banner below still loads.
        if (video != null) {
            titleView.setText(video.getName());

            if (AppUtils.isNetworkAvailable(this)){
                // An empty configured detail URL starts nothing and shows no toast.
                if (!AppUtils.isEmptyString(SiteUrls.getConfigAnimeMovieHotDetail())){
                    // The detail URL goes to the constructor, and the movie's id is the single
                    // argument passed to execute.
                    new VideoDetailTask(this, videos, this, SiteUrls.getConfigAnimeMovieHotDetail())
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{video.getId()});
                }
            } else {
                Toast.makeText(this, R.string.not_connection_internet, Toast.LENGTH_SHORT).show();
            }
        }
        AppUtils.loadFacebookBottomBanner(ListAnimeMovieActivity.this, adsBanner);

    }

    public final void setListeners() {
        backButton.setOnClickListener(this);
    }

    public final void applyTheme() {
        // Night theme colours
        if (AppConfig.displayMode == 1) {
            // Only displayMode 1 changes the backgrounds; any other value keeps the layout's
            // colours.
            mainLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            titleLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_main));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
