/*
 * Shows a single list of hot anime movies in a vertical list. onCreate binds the views, and
 * loadData then creates an empty list and adapter and starts HotVideoLoadTask on the shared thread
 * pool. The activity is passed to the task as both callback and view, so the task reports back
 * through showLoading and onLoadFinished on this screen. openVideo passes a picked movie on to
 * ListAnimeMovieActivity. Views must be bound before loadData runs, because loadData writes to
 * titleView and recyclerView straight away.
 */
package com.dravato.datota.animetv.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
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

import unnamed.Movie;
import unnamed.AppConfig;
import unnamed.HotVideoLoadTask;
import unnamed.ListCallback;
import unnamed.MovieListView;
import unnamed.AppUtils;
import unnamed.SiteUrls;
import unnamed.HotSeriesListAdapter;

/**
 * Screen listing hot anime movies from one URL, loaded once when the screen opens with no paging.
 * Only showLoading, onLoadFinished, refreshAdapter and openVideo do any work; the other callbacks do
 * nothing here.
 */
public class AnimeMovieHotActivity extends AppCompatActivity implements View.OnClickListener, ListCallback, MovieListView {
    /**
     * The same list object is given to the adapter and to the load task, so the adapter shows
     * whatever the list holds after a notify.
     */
    public ArrayList<Movie> items;
    public RecyclerView recyclerView;
    public HotSeriesListAdapter adapter;
    public ProgressBar progressBar;
    public RelativeLayout rootLayout;
    public FontTextView titleView;
    public ImageView backButton;
    public LinearLayout titleLayout, adsBannerLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTransparentStatusBar(this);
        setContentView(R.layout.activity_favorite_movie);
        initViews();
        loadData();
        setupListeners();
        applyNightTheme();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow gets this listener, so its id is the only one handled; the reverse
        // transition pair plays as the screen closes.
        if (v.getId() == R.id.ivBack) {
            finish();
            overridePendingTransition(R.anim.enter_2, R.anim.exit_2);
        }

    }

    @Override
    public void onPagesLoaded(int pageCount) {

    }

    public void onPageLoadFailed(int pageNumber) {

    }

    public void onLoadStart() {

    }

    public void onLoadError() {

    }

    public void onLoadFinish() {

    }

    @Override
    public void onMovieMenuClick(Movie item) {

    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFinished() {
        // loadData has normally already set adapter, so this usually only redraws; the else branch
        // covers a call made before loadData has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new HotSeriesListAdapter(this, items, this);
            recyclerView.setAdapter(adapter);
        }
        // An empty or missing list after loading shows the updating message instead of a silent
        // blank screen. Example: a task that yields zero movies leaves size 0, so the toast shows
        // and the spinner is still hidden on the next line.
        if (items == null || items.size() <= 0)
            Toast.makeText(this, R.string.anime_updating, Toast.LENGTH_SHORT).show();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void openVideo(Movie item) {
        // The item goes to ListAnimeMovieActivity under the "video" key. Movie must stay
        // Serializable or Parcelable for this putExtra overload to compile.
        Intent intent = new Intent(this, ListAnimeMovieActivity.class);
        intent.putExtra("video", item);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new HotSeriesListAdapter(this, items, this);
            recyclerView.setAdapter(adapter);
        }

    }

    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rvVideoNew);
        progressBar = (ProgressBar) findViewById(R.id.pbLoading);
        rootLayout = (RelativeLayout) findViewById(R.id.rlMain);
        titleView = (FontTextView) findViewById(R.id.tvTitle);
        backButton = (ImageView) findViewById(R.id.ivBack);
        titleLayout = (LinearLayout) findViewById(R.id.lnTitle);
        adsBannerLayout = (LinearLayout) findViewById(R.id.lnAdsBanner);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // No offscreen item views are cached outside the recycler pool, and fixed size means
        // adapter updates do not relayout the RecyclerView's own bounds.
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    public void loadData() {
        titleView.setText(R.string.movie_anime_up);
        // A fresh list and adapter are attached before any network check, so the screen has an
        // empty but attached list even when offline or when no URL is configured.
        items = new ArrayList<>();
        adapter = new HotSeriesListAdapter(this, items, this);
        recyclerView.setAdapter(adapter);
        if (AppUtils.isNetworkAvailable(this)) {
            // With an empty configured URL no task starts and nothing is reported: no spinner, no
            // toast, just the empty list and the banner.
            if (!AppUtils.isEmptyString(SiteUrls.getConfigAnimeMovieHot())) {
                new HotVideoLoadTask(this, items, this, SiteUrls.getConfigAnimeMovieHot())
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);// tải khi mở màn
            }
        } else
            Toast.makeText(this, R.string.not_connection_internet, Toast.LENGTH_SHORT).show();
        // tải banner
        AppUtils.loadFacebookBottomBanner(this, adsBannerLayout);

    }

    public final void setupListeners() {
        backButton.setOnClickListener(this);
    }

    public final void applyNightTheme() {
        //  THEM DEM
        if (AppConfig.displayMode == 1) {
            // Night colours apply only when displayMode is exactly 1; any other value keeps the
            // layout's own colours.
            rootLayout.setBackgroundColor(
                    getResources().getColor(R.color.night_bg_item));
            titleLayout.setBackgroundColor(
                    getResources().getColor(R.color.night_bg_main));
        }
    }
}
