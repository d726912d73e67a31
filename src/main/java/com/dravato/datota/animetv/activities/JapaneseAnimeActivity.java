/*
 * Shows a three-column grid of Japanese anime loaded from a configured URL, with a back button, a
 * bottom banner and an optional night colour scheme. onCreate looks up the views first, then
 * creates the videos list and its adapter and starts a VideoListTask on the thread pool, giving it
 * that same list and this activity as callback. The adapter and the task share one list instance,
 * so anything the task puts into it appears once onLoadFinished or refreshAdapter calls
 * notifyDataSetChanged. onLoadFinished also hides the progress bar.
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
import unnamed.VideoListTask;

public class JapaneseAnimeActivity extends AppCompatActivity implements View.OnClickListener, MovieListView, HotListView, ListCallback {
    public RecyclerView recyclerView;
    public MovieListAdapter adapter;
    public RelativeLayout mainLayout;
    public ImageView backButton;
    public FontTextView titleView;
    public LinearLayout titleLayout;
    public ProgressBar progressBar;
    /**
     * The adapter and the loading task hold this same list instance; assigning a new list here
     * would cut the adapter off from later changes.
     */
    public ArrayList<Movie> videos;
    public RecyclerView.LayoutManager layoutManager;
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
        // loadData builds the adapter before the task starts, so the first branch is the usual
        // one; the else branch builds an adapter over the current list only if none exists.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new MovieListAdapter(this, videos, this);
            recyclerView.setAdapter(adapter);
        }
        progressBar.setVisibility(View.GONE);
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
     * Same refresh as onLoadFinished, but the progress bar is left as it is.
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
        // The clicked view is compared by identity with the stored back button, so only that view
        // closes the screen. The transition override replaces the default exit animation.
        if (view == backButton) {
            finish();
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
        // initViews has to run first, because loadData, setListeners and applyTheme all use the
        // views it looks up.
        initViews();
        loadData();
        setListeners();
        applyTheme();
    }

    public final void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rvVideoHot);
        mainLayout = (RelativeLayout) findViewById(R.id.rlMain);
        backButton = (ImageView) findViewById(R.id.ivBack);
        titleView = (FontTextView) findViewById(R.id.tvTitle);
        titleLayout = (LinearLayout) findViewById(R.id.lnTitle);
        // The grid has three columns.
        layoutManager = new GridLayoutManager(this, 3);

        recyclerView.setLayoutManager(layoutManager);
        // With a cache size of zero, no off-screen item views are kept, so items scrolled back
        // into view are bound again through the adapter.
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        progressBar = (ProgressBar) findViewById(R.id.pbLoadingHot);
        adsBanner = (LinearLayout) findViewById(R.id.lnAdsBanner);
    }

    public final void loadData() {
        titleView.setText(R.string.anime_japanese_upcase);
        videos = new ArrayList<>();
        adapter = new MovieListAdapter(this, videos, this);
        recyclerView.setAdapter(adapter);
        // With no network, only a toast appears and no task starts, so the grid stays empty. An
        // empty configured URL also starts nothing, and it shows no toast.
        if (AppUtils.isNetworkAvailable(this)){
            if (!AppUtils.isEmptyString(SiteUrls.getAnimeHotJapanese())){
                new VideoListTask(this, videos, this, SiteUrls.getAnimeHotJapanese()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        } else {
            Toast.makeText(this, R.string.not_connection_internet, Toast.LENGTH_SHORT).show();
        }
        // The banner is requested whether or not loading was started.
        AppUtils.loadFacebookBottomBanner(JapaneseAnimeActivity.this, adsBanner);
    }

    public final void setListeners() {
        backButton.setOnClickListener(this);
    }

    public final void applyTheme() {
        // Night theme colours
        if (AppConfig.displayMode == 1) {
            // This runs only for displayMode 1; any other value keeps the layout's own
            // backgrounds.
            mainLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            titleLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_main));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
