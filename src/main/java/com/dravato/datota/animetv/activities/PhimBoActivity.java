/*
 * Shows a three-column grid of series movies loaded page by page. onCreate binds the views, then
 * initData creates an empty list and its adapter and starts loading page 1, then the back and
 * scroll listeners are attached, night colours are applied and a bottom banner is loaded.
 * loadMovies starts an AnimeListTask on the thread pool with the shared movies list and the
 * current page, passing this activity as the list callback; showLoading and onLoadFinished drive
 * the spinner and adapter refresh. currentPage and isLoading can be read and changed from outside
 * through the static accessors.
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
import unnamed.AnimeListTask;
import unnamed.AppConfig;
import unnamed.ListCallback;
import unnamed.MovieAdapter;
import unnamed.MovieListView;
import unnamed.PhimBoScrollListener;
import unnamed.AppUtils;

public class PhimBoActivity extends AppCompatActivity implements View.OnClickListener, MovieListView, ListCallback {
    public RecyclerView recyclerView;
    public ProgressBar loadingProgress;
    /**
     * The same list object is given to the adapter and to every AnimeListTask, so a
     * notifyDataSetChanged call is enough to show what the task put in it.
     */
    public ArrayList<Movie> movies;
    public MovieAdapter movieAdapter;
    public int currentPage = 1;
    public boolean isLoading = false;
    public ImageView backButton;
    public FontTextView titleText;
    public RelativeLayout mainLayout;
    public LinearLayout titleLayout, adsBannerLayout;

    public static RecyclerView getRecyclerView(PhimBoActivity activity) {
        return activity.recyclerView;
    }

    public static boolean isLoading(PhimBoActivity activity) {
        return activity.isLoading;
    }

    public static int getCurrentPage(PhimBoActivity activity) {
        return activity.currentPage;
    }

    // Returns the page before incrementing
    public static int incrementPage(PhimBoActivity activity) {
        // For example, with currentPage 1 this returns 1 and leaves currentPage at 2.
        return activity.currentPage++;
    }

    public static void startLoadMovies(PhimBoActivity activity) {
        activity.loadMovies();
    }

    public static boolean setLoading(PhimBoActivity activity, boolean loading) {
        activity.isLoading = loading;
        return loading;
    }

    @Override
    public void refreshAdapter() {
        // Reuses the existing adapter when there is one; only a null adapter is replaced by a new
        // one bound to the same movies list.
        if (movieAdapter != null)
            movieAdapter.notifyDataSetChanged();
        else {
            movieAdapter = new MovieAdapter(PhimBoActivity.this, movies, this);
            recyclerView.setAdapter(movieAdapter);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
            overridePendingTransition(R.anim.enter_2, R.anim.exit_2);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applyTransparentStatusBar(PhimBoActivity.this);

        setContentView(R.layout.activity_phim_bo);

        initViews();
        initData();
        setListeners();
        applyNightTheme();

        AppUtils.loadFacebookBottomBanner(PhimBoActivity.this, adsBannerLayout);
    }

    @Override
    public void onPagesLoaded(int newState) {

    }

    public void onPageScrolled(int scrollY) {

    }

    public final void loadMovies() {
        // The task takes currentPage at the moment it is created, so the page must be advanced
        // before calling this to load the next one. Without a network nothing starts and a toast
        // is shown.
        if (AppUtils.isNetworkAvailable(this))
            new AnimeListTask(PhimBoActivity.this, movies, this, currentPage, 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        else
            Toast.makeText(PhimBoActivity.this, R.string.not_connection_internet, Toast.LENGTH_SHORT).show();
    }

    public final void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rvVideo);
        loadingProgress = (ProgressBar) findViewById(R.id.pbLoading);
        // Three items per row; the item view cache is disabled and the size is fixed, and nested
        // scrolling is turned off.
        recyclerView.setLayoutManager(new GridLayoutManager(PhimBoActivity.this, 3));
        mainLayout = (RelativeLayout) findViewById(R.id.rlMain);
        backButton = (ImageView) findViewById(R.id.ivBack);
        titleText = (FontTextView) findViewById(R.id.tvTitle);
        titleLayout = (LinearLayout) findViewById(R.id.lnTitle);
        adsBannerLayout = (LinearLayout) findViewById(R.id.lnAdsBanner);
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    public final void initData() {
        titleText.setText(R.string.series_movie);
        movies = new ArrayList<>();
        movieAdapter = new MovieAdapter(PhimBoActivity.this, movies, this);
        recyclerView.setAdapter(movieAdapter);
        // Paging state is reset before the first load, so the first request always asks for page
        // 1.
        currentPage = 1;
        isLoading = false;

        // Load dữ liệu
        loadMovies();
    }

    public final void setListeners() {
        backButton.setOnClickListener(this);
        recyclerView.addOnScrollListener(new PhimBoScrollListener(this));
    }

    public final void applyNightTheme() {
        if (AppConfig.displayMode == 1) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            titleLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_main));
        }
    }

    @Override
    public void showLoading() {
        // The spinner appears only while the list is empty, so loading later pages does not cover
        // the existing grid.
        if (movies.size() <= 0)
            loadingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFinished() {
        if (movieAdapter != null)
            movieAdapter.notifyDataSetChanged();
        else {
            movieAdapter = new MovieAdapter(PhimBoActivity.this, movies, this);
            recyclerView.setAdapter(movieAdapter);
        }
        // The not-found toast appears only when the list is still empty after a load, not when a
        // later page adds nothing.
        if (movies.size() <= 0)
            Toast.makeText(PhimBoActivity.this, R.string.not_found_movie, Toast.LENGTH_SHORT).show();

        // Clears the loading flag that setLoading may have set, then hides the spinner in every
        // case.
        isLoading = false;
        loadingProgress.setVisibility(View.GONE);
    }

    public void onRetry() {

    }

    @Override
    public void onMovieMenuClick(Movie item) {

    }

    @Override
    public void openVideo(Movie item) {
        AppUtils.openVideo(PhimBoActivity.this, item);
    }

    public void onResumeRefresh() {

    }

    public void onPauseSave() {

    }
}
