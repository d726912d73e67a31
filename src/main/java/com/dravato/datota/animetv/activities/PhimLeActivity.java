/*
 * Shows a three-column grid of movies fetched one page at a time by AnimeListTask. The same movies
 * list is handed to both the adapter and the task, so notifyDataSetChanged shows whatever is in
 * it. The task is started with the current page, and its callbacks showLoading and onLoadFinished
 * drive the progress bar and the loading flag. PhimLeScrollListener gets this activity and reaches
 * page, loading and loadMovies only through the static helpers at the end, so paging needs the
 * current page advanced before loadMore is called.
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
import unnamed.Movie;
import unnamed.AnimeListTask;
import unnamed.ListCallback;
import unnamed.MovieAdapter;
import unnamed.MovieListView;
import unnamed.AppUtils;
import unnamed.PhimLeScrollListener;

public class PhimLeActivity extends AppCompatActivity implements MovieListView, ListCallback, View.OnClickListener {
    public ArrayList<Movie> movies;
    public MovieAdapter adapter;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Next page to request, reset to 1 in initData and advanced only through incrementPage.
     */
    public int page = 1;
    /**
     * Set through setLoading and cleared in onLoadFinished, so a scroll listener can avoid
     * starting a second load while one is still running.
     */
    public boolean loading = false;
    public ProgressBar progressBar;
    public RelativeLayout mainLayout;
    public ImageView backButton;
    public FontTextView titleText;
    public LinearLayout titleLayout;
    public LinearLayout adsBannerLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTransparentStatusBar(this);
        setContentView(R.layout.activity_phim_bo);
        initViews();
        initData();
        setupListeners();
        applyNightTheme();
        AppUtils.loadFacebookBottomBanner(this, this.adsBannerLayout);
    }

    public final void initViews() {
        this.recyclerView = (RecyclerView) findViewById(R.id.rvVideo);
        this.progressBar = (ProgressBar) findViewById(R.id.pbLoading);
        this.mainLayout = (RelativeLayout) findViewById(R.id.rlMain);
        this.backButton = (ImageView) findViewById(R.id.ivBack);
        this.titleText = (FontTextView) findViewById(R.id.tvTitle);
        this.titleLayout = (LinearLayout) findViewById(R.id.lnTitle);
        this.adsBannerLayout = (LinearLayout) findViewById(R.id.lnAdsBanner);
        // Three columns per row; the cache size of 0 means off-screen item views are not kept in
        // the extra cache.
        this.layoutManager = new GridLayoutManager(this, 3);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setItemViewCacheSize(0);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setNestedScrollingEnabled(false);
    }

    public final void initData() {
        this.titleText.setText(R.string.movies);
        this.movies = new ArrayList<>();
        this.adapter = new MovieAdapter(this, this.movies, this);
        this.recyclerView.setAdapter(this.adapter);
        // Page and flag are reset before the first request, so the initial load always asks for
        // page 1.
        this.page = 1;
        this.loading = false;
        loadMovies();
    }

    public final void setupListeners() {
        this.backButton.setOnClickListener(this);
        // The listener gets the activity itself and uses the static helpers below to read and
        // change its paging state.
        this.recyclerView.addOnScrollListener(new PhimLeScrollListener(this));
    }

    public final void applyNightTheme() {
        // Night colours are used only when AppConfig.displayMode is 1.
        if (AppConfig.displayMode == 1) {
            this.mainLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            this.titleLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_main));
        }
    }

    public final void loadMovies() {
        // With no network only a toast is shown, and no task or callback runs for that call.
        if (AppUtils.isNetworkAvailable(this)) {
            new AnimeListTask(this, this.movies, this, this.page, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            Toast.makeText(this, R.string.not_connection_internet, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void refreshAdapter() {
        // initData normally creates the adapter, so the else branch only rebuilds it if it has
        // been cleared.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
            return;
        }
        this.adapter = new MovieAdapter(this, this.movies, this);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void openVideo(Movie movie) {
        AppUtils.openVideo(this, movie);
    }

    @Override
    public void onMovieMenuClick(Movie movie) {
    }

    @Override
    public void showLoading() {
        // The spinner appears only while the list is still empty, so later pages load without it.
        if (this.movies.size() <= 0) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadFinished() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        } else {
            this.adapter = new MovieAdapter(this, this.movies, this);
            this.recyclerView.setAdapter(this.adapter);
        }
        // An empty list after a finished load means the first request returned nothing, which is
        // reported with a toast.
        if (this.movies.size() <= 0) {
            Toast.makeText(this, R.string.not_found_movie, Toast.LENGTH_SHORT).show();
        }
        this.loading = false;
        // The flag is cleared and the spinner hidden on every finished load, whether or not
        // anything was found.
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPagesLoaded(int position) {
    }

    public void onPageSelected(int position) {
    }

    public void onLoadError() {
    }

    public void onDataRefresh() {
    }

    public void onLoadCancelled() {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view == this.backButton) {
            finish();
            // The custom animations are applied just after finish so they replace the default
            // close transition.
            overridePendingTransition(R.anim.enter_2, R.anim.exit_2);
        }
    }

    /**
     * Returns the value just stored so a caller can set and test the flag in one expression.
     */
    public static boolean setLoading(PhimLeActivity activity, boolean loading) {
        activity.loading = loading;
        return loading;
    }

    public static RecyclerView getRecyclerView(PhimLeActivity activity) {
        return activity.recyclerView;
    }

    public static int getPage(PhimLeActivity activity) {
        return activity.page;
    }

    // Returns the current page, then advances it
    public static int incrementPage(PhimLeActivity activity) {
        // With page at 1 the caller gets 1, page becomes 2, and the next loadMovies requests page
        // 2.
        return activity.page++;
    }

    public static boolean isLoading(PhimLeActivity activity) {
        return activity.loading;
    }

    public static void loadMore(PhimLeActivity activity) {
        // Requests whatever page currently holds, so incrementPage must run first to avoid
        // fetching the same page again.
        activity.loadMovies();
    }
}
