/*
 * Shows recommended movies in a grid and fills it from a background task. onCreate runs initViews,
 * loadMovies, setupListeners and applyTheme in that order. initViews must come first, because the
 * other three use the view fields it fills. loadMovies gives one list instance to both the adapter
 * and UserRecommendTask, and passes the activity to the task as its listener. The callbacks
 * showLoading, onLoadFinished and refreshAdapter then redraw the adapter over that shared list.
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
import unnamed.UserRecommendTask;
import unnamed.Movie;
import unnamed.LongPressMovieAdapter;
import unnamed.MovieListView;
import unnamed.SiteUrls;

/**
 * Screen showing the user-recommend movie list in a three-column grid. UserRecommendTask loads the
 * list using the remote config value.
 */
public class UserRecommendActivity extends AppCompatActivity implements View.OnClickListener, MovieListView, HotListView, ListCallback {
    public RecyclerView recyclerView;
    public RelativeLayout mainLayout;
    public RecyclerView.LayoutManager layoutManager;
    public LongPressMovieAdapter adapter;
    /**
     * Created in loadMovies and handed as the same instance to the adapter and to
     * UserRecommendTask, so items added to it appear once the adapter is notified.
     */
    public ArrayList<Movie> movies;

    public ProgressBar progressBar;
    public ImageView backButton;
    public FontTextView titleText;
    public LinearLayout titleLayout;
    public LinearLayout adsBannerLayout;

    @Override
    public void openVideo(Movie movie) {
        AppUtils.openVideo(this, movie);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses the existing adapter and only notifies it, or builds one over movies if none exists.
     * Then it hides the progress bar and, when the list is empty, shows the anime_updating toast
     * so the blank grid is explained.
     */
    @Override
    public void onLoadFinished() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
        else {
            adapter = new LongPressMovieAdapter(this, movies, this);
            recyclerView.setAdapter(adapter);
        }
        progressBar.setVisibility(View.GONE);

        if (movies.size() <= 0) {
            Toast.makeText(UserRecommendActivity.this, R.string.anime_updating, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void refreshAdapter() {

        // Same adapter handling as onLoadFinished, but the progress bar and the empty-list toast
        // are left unchanged.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        else {
            adapter = new LongPressMovieAdapter(this, movies, this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                // Called after finish so the enter_2 and exit_2 animations replace the default
                // transition for this exit.
                overridePendingTransition(R.anim.enter_2, R.anim.exit_2);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTransparentStatusBar(this);
        setContentView(R.layout.activity_hot_movie);
        // Must precede loadMovies, setupListeners and applyTheme, which all read the view fields
        // it assigns.
        initViews();
        loadMovies();
        setupListeners();
        applyTheme();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void initViews() {
        recyclerView = findViewById(R.id.rvVideoHot);
        mainLayout = findViewById(R.id.rlMain);
        backButton = findViewById(R.id.ivBack);
        titleText = findViewById(R.id.tvTitle);
        titleLayout = findViewById(R.id.lnTitle);
        adsBannerLayout = findViewById(R.id.lnAdsBanner);


        recyclerView.setLayoutManager(new GridLayoutManager(UserRecommendActivity.this, 3));
        layoutManager = recyclerView.getLayoutManager();
        // A cache size of 0 keeps no off-screen item views outside the shared recycled pool. Fixed
        // size tells the RecyclerView that content changes do not alter its own dimensions.
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        progressBar = findViewById(R.id.pbLoadingHot);
    }

    public final void loadMovies() {
        titleText.setText(R.string.user_recommend_up);
        // A fresh empty list and adapter are installed first, so the grid has an adapter even when
        // no task is started.
        movies = new ArrayList<>();
        adapter = new LongPressMovieAdapter(this, movies, this);
        recyclerView.setAdapter(adapter);

        if (AppUtils.isNetworkAvailable(this)) {
            // The task starts only when there is a connection and the configured URL is non-empty.
            // With an empty URL nothing loads and no message is shown.
            if (!AppUtils.isEmptyString(SiteUrls.getConfigUserRecommend()))
                new UserRecommendTask(this, movies, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, SiteUrls.getConfigUserRecommend());
        } else {
            Toast.makeText(UserRecommendActivity.this, R.string.not_connection_internet, Toast.LENGTH_SHORT).show();
        }

        // The banner is requested whether or not the network check passed.
        AppUtils.loadFacebookBottomBanner(this, adsBannerLayout);
    }

    public final void setupListeners() {
        backButton.setOnClickListener(this);
    }

    //<editor-fold desc="Interface">
    public void onListStart() {

    }

    public void onListEnd() {

    }
    //</editor-fold>

    public void onListEmpty() {
    }

    public final void applyTheme() {
        // 1 = night mode
        if (AppConfig.displayMode == 1) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            titleLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_main));
        }
    }

    @Override
    public void onPagesLoaded(int position) {

    }

    @Override
    public void onMovieMenuClick(Movie movie) {

    }

    public void onItemChanged(int position) {

    }
}
