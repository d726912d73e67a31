/*
 * Shows a single, unpaged two-column grid of videos from the address given by
 * SiteUrls.getAnimationYt(). onCreate reuses the activity_favorite_movie layout and finds its
 * views. loadYTMovies then sets the title and attaches an adapter over a fresh list. It starts
 * FetchAnimeListTask on the thread pool when the device is online and the address is non-empty.
 * The task reports through showLoading and onLoadFinished, which notify the adapter and hide the
 * spinner. Only the back button has a click handler.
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
import unnamed.SiteUrls;
import unnamed.HotVideoAdapter;
import unnamed.FetchAnimeListTask;
import unnamed.ListCallback;
import unnamed.MovieListView;
import unnamed.Movie;

/**
 * Two-column grid of videos, whose source comes from SiteUrls.getAnimationYt().
 */
public class AnimationYTActivity extends AppCompatActivity implements View.OnClickListener, MovieListView, ListCallback {


    public RecyclerView recyclerView;
    public HotVideoAdapter adapter;
    public ProgressBar progressBar;
    public LinearLayout titleLayout, adsBanner;
    public RelativeLayout mainLayout;
    public FontTextView titleText;
    public ImageView backButton;
    public ArrayList<Movie> movies;

    @Override
    public void openVideo(Movie movie) {
        AppUtils.openVideo(this, movie);
    }

    /**
     * Unlike AnimationActivity, the spinner shows regardless of list size; loadYTMovies runs once
     * per screen, so this happens for that single load.
     */
    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * An empty list after loading shows the anime_updating message rather than a not-found one.
     */
    @Override
    public void onLoadFinished() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new HotVideoAdapter(this, movies, this);
            recyclerView.setAdapter(adapter);
        }
        if (movies.size() <= 0) {
            Toast.makeText(this, R.string.anime_updating, Toast.LENGTH_SHORT).show();
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Videos open through openVideo. This callback and the ones below do nothing here.
     */
    @Override
    public void onMovieMenuClick(Movie data) {

    }

    @Override
    public void onPagesLoaded(int pageCount) {

    }

    public void onIndexSelected(int position) {

    }

    public void onLoadStart() {

    }

    public void onLoadCancel() {

    }

    public void onLoadError() {

    }

    /**
     * Creates the adapter only if loadYTMovies has not already set one.
     */
    @Override
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new HotVideoAdapter(this, movies, this);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Matches by view id rather than by reference; only the back button is registered, so no other
     * view reaches this method.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            finish();
            overridePendingTransition(R.anim.enter_2, R.anim.exit_2);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTransparentStatusBar(this);
        // Shares the favorite-movie layout, so every view id looked up in initViews must exist in
        // it.
        setContentView(R.layout.activity_favorite_movie);
        initViews();
        // loadYTMovies needs titleText, recyclerView and adsBanner from initViews; it also loads
        // the bottom banner.
        loadYTMovies();
        setupListeners();
        applyNightTheme();
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    public void initViews() {
        titleLayout = (LinearLayout) findViewById(R.id.lnTitle);
        recyclerView = (RecyclerView) findViewById(R.id.rvVideoNew);
        progressBar = (ProgressBar) findViewById(R.id.pbLoading);
        mainLayout = (RelativeLayout) findViewById(R.id.rlMain);
        titleText = (FontTextView) findViewById(R.id.tvTitle);
        backButton = (ImageView) findViewById(R.id.ivBack);
        adsBanner = (LinearLayout) findViewById(R.id.lnAdsBanner);
        // Two columns, with the same caching and nested-scroll settings as the grid in
        // AnimationActivity.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

    }


    public void loadYTMovies() {

        titleText.setText(R.string.animation_yt_up);

        // The same list instance goes to the adapter and to FetchAnimeListTask, so onLoadFinished
        // only needs a notify.
        movies = new ArrayList<>();
        adapter = new HotVideoAdapter(this, movies, this);

        recyclerView.setAdapter(adapter);

        // Offline shows a toast. Online with an empty address starts nothing and shows no message,
        // so the grid stays empty.
        if (AppUtils.isNetworkAvailable(AnimationYTActivity.this)) {
            if (!AppUtils.isEmptyString(SiteUrls.getAnimationYt())) {
                FetchAnimeListTask task = new FetchAnimeListTask(this, movies, this, SiteUrls.getAnimationYt());
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            Toast.makeText(this, R.string.not_connection_internet, Toast.LENGTH_SHORT).show();
        }

        // The banner loads whether or not a fetch was started.
        AppUtils.loadFacebookBottomBanner(this, adsBanner);

    }


    public void setupListeners() {
        backButton.setOnClickListener(this);
    }

    /**
     * Only mode 1 changes anything: night_bg_item for the page and night_bg_main for the title
     * bar; day mode keeps the layout's colours.
     */
    public final void applyNightTheme() {
        if (AppConfig.displayMode == 1) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            titleLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_main));
        }
    }


}
