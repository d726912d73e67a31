/*
 * Shows one category of movies as a three-column grid, with the title, url and type taken from the
 * launching intent. onCreate binds the views, then initData creates the movie list and adapter,
 * applies night colors, requests a bottom banner and starts the first load, and then initListeners
 * wires the back button and an AnimeListScrollListener. Each load runs a CategoryLoadTask on the
 * thread pool with the shared list, the current page and type, and the url as its parameter. The
 * activity is passed to the task as its MovieListView, whose callbacks showLoading, onLoadFinished
 * and refreshAdapter update the screen. The static helpers let code outside the instance read and
 * change page and loading, and start loadMovies.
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

import com.dravato.datota.animetv.utils.FontTextView;
import com.vit.animetv.R;

import java.util.ArrayList;

import unnamed.AnimeListScrollListener;
import unnamed.AppConfig;
import unnamed.ActionListener;
import unnamed.Movie;
import unnamed.CategoryLoadTask;
import unnamed.MovieAdapter;
import unnamed.MovieListView;
import unnamed.AppUtils;

public class AnimeByCategoryActivity extends AppCompatActivity
        implements View.OnClickListener, MovieListView, ActionListener {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public RelativeLayout mainLayout;
    public ImageView backButton;

    public FontTextView titleView;
    public LinearLayout titleLayout;
    public LinearLayout adsBannerLayout;

    public MovieAdapter adapter;
    /**
     * The same list object goes to the adapter and to every CategoryLoadTask, so
     * notifyDataSetChanged shows whatever the list holds at that moment.
     */
    public ArrayList<Movie> movies;
    /**
     * Page number sent with the next load; it starts at 1 and is set back to 1 in initData.
     */
    public int page = 1;
    /**
     * Cleared in onLoadFinished; set from outside through setLoading.
     */
    public boolean loading = false;
    public String title = "";
    public String url = "";
    /**
     * Stays -1 when the intent carries no type extra, because getIntExtra falls back to that
     * default.
     */
    public int type = -1;

    // Static accessors for the activity's state
    public static RecyclerView getRecyclerView(AnimeByCategoryActivity activity) {
        return activity.recyclerView;
    }

    public static boolean isLoading(AnimeByCategoryActivity activity) {
        return activity.loading;
    }

    public static int getPage(AnimeByCategoryActivity activity) {
        return activity.page;
    }

    // Returns the current page, then advances it
    public static int incrementPage(AnimeByCategoryActivity activity) {
        // Post-increment: with page 1 the caller gets 1 and page becomes 2.
        return activity.page++;
    }

    public static void loadMoviesFor(AnimeByCategoryActivity activity) {
        activity.loadMovies();
    }

    public static boolean setLoading(AnimeByCategoryActivity activity, boolean loading) {
        activity.loading = loading;
        // Returns the value just stored, so a caller can set the flag and test it in one
        // expression.
        return loading;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applyTransparentStatusBar(this);

        // The layout must be set before initViews, or its findViewById calls would find nothing.
        setContentView(R.layout.activity_phim_bo);
        initViews();
        // initData writes to titleView and recyclerView, so it has to follow initViews.
        initData();
        initListeners();
    }

    public final void initViews() {
        recyclerView = findViewById(R.id.rvVideo);
        progressBar = findViewById(R.id.pbLoading);
        mainLayout = findViewById(R.id.rlMain);
        backButton = (ImageView) findViewById(R.id.ivBack);
        titleView = (FontTextView) findViewById(R.id.tvTitle);
        titleLayout = (LinearLayout) findViewById(R.id.lnTitle);
        adsBannerLayout = (LinearLayout) findViewById(R.id.lnAdsBanner);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(
                AnimeByCategoryActivity.this, 3);
        recyclerView.setLayoutManager(layoutManager);
        // With a cache size of 0, cells that scroll back into view come from the recycled pool and
        // are bound again.
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    public final void initData() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        type = getIntent().getIntExtra("type", -1);

        titleView.setText(title);

        movies = new ArrayList<>();
        adapter = new MovieAdapter(AnimeByCategoryActivity.this, movies, AnimeByCategoryActivity.this);
        recyclerView.setAdapter(adapter);

        // Reset before the first load so the task starts at page 1 with no load marked in
        // progress.
        page = 1;
        loading = false;
        applyTheme();

        AppUtils.loadFacebookBottomBanner(AnimeByCategoryActivity.this, adsBannerLayout);

        loadMovies();
    }

    public final void initListeners() {
        backButton.setOnClickListener(this);
        recyclerView.addOnScrollListener(new AnimeListScrollListener(AnimeByCategoryActivity.this));
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
            overridePendingTransition(R.anim.enter_2, R.anim.exit_2);
        }
    }

    public final void loadMovies() {
        // When offline, no task starts and only a toast appears; page and loading keep their
        // values.
        if (AppUtils.isNetworkAvailable(this)) {
            // page and type are copied when the task is built, so changing page later does not
            // affect a task already running.
            new CategoryLoadTask(AnimeByCategoryActivity.this,
                    movies,  AnimeByCategoryActivity.this, page, type)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        } else {
            AppUtils.showToastRes(AnimeByCategoryActivity.this, R.string.not_connection_internet);
        }
    }

    public final void applyTheme() {
        // Night colors apply only when AppConfig.displayMode is 1. Other values keep the layout's
        // own colors.
        if (AppConfig.displayMode == 1) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            titleLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_main));
        }
    }

    @Override
    public void showLoading() {
        // The spinner shows only while the list is empty, so loads that add to a filled list run
        // without it.
        if (movies.size() > 0) ;
        else
            progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFinished() {
        // The adapter is normally created in initData; this branch builds one only if it is
        // missing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new MovieAdapter(AnimeByCategoryActivity.this,movies, AnimeByCategoryActivity.this);
            recyclerView.setAdapter(adapter);
        }

        // A toast appears only when the list is still empty after the load.
        if (movies.size() > 0) ;
        else
            AppUtils.showToastRes(AnimeByCategoryActivity.this, R.string.not_found_movie);

        // The flag is cleared and the spinner hidden whether or not any movies arrived.
        loading = false;
        progressBar.setVisibility(View.GONE);
    }
    @Override
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new MovieAdapter(AnimeByCategoryActivity.this,movies, AnimeByCategoryActivity.this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void openVideo(Movie video) {
        AppUtils.openVideo(AnimeByCategoryActivity.this, video);
    }

    @Override
    public void onMovieMenuClick(Movie video) {

    }
}
