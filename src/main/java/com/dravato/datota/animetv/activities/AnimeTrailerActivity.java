/*
 * Shows anime trailers in a three-column grid, loaded once when the screen opens. loadData
 * attaches an empty list and a LongPressMovieAdapter, then starts TrailerLoadTask on the shared
 * thread pool. The trailer URL is passed as the execute argument rather than through the
 * constructor as the other list screens do. The task reports back through showLoading and
 * onLoadFinished, and openVideo passes the chosen movie to AppUtils.openVideo.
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

import unnamed.Movie;
import unnamed.AppConfig;
import unnamed.HotListView;
import unnamed.ListCallback;
import unnamed.LongPressMovieAdapter;
import unnamed.MovieListView;
import unnamed.AppUtils;
import unnamed.SiteUrls;
import unnamed.TrailerLoadTask;

public class AnimeTrailerActivity extends AppCompatActivity implements View.OnClickListener, ListCallback, MovieListView, HotListView {
    public RecyclerView recyclerView;
    /**
     * Kept as a field here but only assigned once, in initViews.
     */
    public RecyclerView.LayoutManager layoutManager;
    public ProgressBar progressBar;
    public ArrayList<Movie> items;
    public LongPressMovieAdapter adapter;
    public RelativeLayout rootLayout;
    public LinearLayout titleLayout, adsBannerLayout;
    public ImageView backButton;
    public FontTextView titleView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTransparentStatusBar(this);
        setContentView(R.layout.activity_hot_movie);
        initViews();
        loadData();
        setupListeners();
        applyNightTheme();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rvVideoHot);
        rootLayout = (RelativeLayout) findViewById(R.id.rlMain);
        titleLayout = (LinearLayout) findViewById(R.id.lnTitle);
        // Always three columns, whatever AppConfig.defaultSort holds.
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The spinner and list ids come from the hot movie layout set in onCreate, so they differ
        // from the other screens' ids.
        progressBar = (ProgressBar) findViewById(R.id.pbLoadingHot);
        backButton = (ImageView) findViewById(R.id.ivBack);
        titleView = (FontTextView) findViewById(R.id.tvTitle);
        adsBannerLayout = (LinearLayout) findViewById(R.id.lnAdsBanner);

    }

    public final void loadData() {
        titleView.setText(R.string.trailer_movie_up);
        items = new ArrayList<>();
        // The adapter is attached before the task starts, so onLoadFinished normally takes its
        // notify branch.
        adapter = new LongPressMovieAdapter(this, items, this);
        recyclerView.setAdapter(adapter);
        if (AppUtils.isNetworkAvailable(this)) {
            // An empty configured URL starts no task and shows no message, leaving an empty grid
            // with only the banner.
            if (!AppUtils.isEmptyString(SiteUrls.getConfigMovieTrailer())) {
                new TrailerLoadTask(this, items, this)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, SiteUrls.getConfigMovieTrailer());// tải khi mở màn hình
            }
        } else
            Toast.makeText(this, R.string.not_connection_internet, Toast.LENGTH_SHORT).show();
        //quảng cáo
        AppUtils.loadFacebookBottomBanner(this, adsBannerLayout);

    }

    public final void setupListeners() {
        backButton.setOnClickListener(this);
    }

    public final void applyNightTheme() {
        //  THEM DEM
        if (AppConfig.displayMode == 1) {
            rootLayout.setBackgroundColor(
                    getResources().getColor(R.color.night_bg_item));
            titleLayout.setBackgroundColor(
                    getResources().getColor(R.color.night_bg_main));
        }
    }

    @Override
    public void onPagesLoaded(int pageCount) {

    }

    @Override
    public void onMovieMenuClick(Movie item) {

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
    public void showLoading() {
        // Shown on every call without a size check, since this screen loads only once.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFinished() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new LongPressMovieAdapter(this, items, this);
            recyclerView.setAdapter(adapter);
        }
        // The spinner hides before the empty check. Example: zero trailers leave size 0, so the
        // updating message appears over the empty grid.
        progressBar.setVisibility(View.GONE);
        if (items.size() <= 0)
            Toast.makeText(this, R.string.anime_updating, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new LongPressMovieAdapter(this, items, this);
            recyclerView.setAdapter(adapter);
        }

    }

    @Override
    public void openVideo(Movie item) {
        AppUtils.openVideo(this, item);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow gets this listener, so its id is the only one handled.
        if (v.getId() == R.id.ivBack) {
            finish();
            overridePendingTransition(R.anim.enter_2, R.anim.exit_2);
        }
    }
}
