/*
 * Shows hot anime in a three-column grid, with no paging. onCreate binds the views, then
 * loadHotMovies creates the list and a LongPressMovieAdapter, starts one HotLoadTask with
 * SiteUrls.getMovieHot() as its parameter and requests a bottom banner; after that the back button
 * is wired and night colors are applied. The activity is passed to the task as its view, and
 * showLoading and onLoadFinished drive the spinner and the adapter refresh.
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
import unnamed.HotListView;
import unnamed.HotLoadTask;
import unnamed.Movie;
import unnamed.ListCallback;
import unnamed.LongPressMovieAdapter;
import unnamed.MovieListView;
import unnamed.AppUtils;
import unnamed.SiteUrls;

public class AnimeLegendActivity extends AppCompatActivity implements View.OnClickListener, MovieListView, HotListView, ListCallback {

    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public RelativeLayout mainLayout;
    public LinearLayout titleLayout;
    public LinearLayout adsBannerLayout;

    public FontTextView titleView;
    public ImageView backButton;

    /**
     * Created in loadHotMovies before any load starts, so onLoadFinished normally only notifies
     * it.
     */
    public LongPressMovieAdapter adapter;
    public ArrayList<Movie> movies;

    public ProgressBar progressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applyTransparentStatusBar(this);

        setContentView(R.layout.activity_hot_movie);

        initViews();
        // loadHotMovies writes to titleView and sets the adapter on recyclerView, so it has to
        // follow initViews.
        loadHotMovies();
        initListeners();
        applyTheme();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rvVideoHot);
        mainLayout = (RelativeLayout) findViewById(R.id.rlMain);
        titleLayout = (LinearLayout) findViewById(R.id.lnTitle);
        adsBannerLayout = (LinearLayout) findViewById(R.id.lnAdsBanner);

        layoutManager = new GridLayoutManager(AnimeLegendActivity.this, 3);
        recyclerView.setLayoutManager(layoutManager);
        // With a cache size of 0, cells that scroll back into view come from the recycled pool and
        // are bound again.
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        progressBar = (ProgressBar) findViewById(R.id.pbLoadingHot);
        titleView = (FontTextView) findViewById(R.id.tvTitle);
        backButton = (ImageView) findViewById(R.id.ivBack);
    }

    public final void loadHotMovies() {
        titleView.setText(R.string.anime_hot_upcase);

        movies = new ArrayList<>();
        adapter = new LongPressMovieAdapter(AnimeLegendActivity.this, movies, AnimeLegendActivity.this);
        recyclerView.setAdapter(adapter);

        // There are three outcomes: offline shows a toast; online with an empty hot url starts
        // nothing and shows nothing; otherwise one task runs.
        if (AppUtils.isNetworkAvailable(AnimeLegendActivity.this)) {
            if (!AppUtils.isEmptyString(SiteUrls.getMovieHot())) {
                // The hot url is read again here and passed as the task's execute parameter.
                new HotLoadTask(AnimeLegendActivity.this, movies, AnimeLegendActivity.this)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, SiteUrls.getMovieHot());
            }
        } else {
            Toast.makeText(AnimeLegendActivity.this, R.string.not_connection_internet, Toast.LENGTH_SHORT).show();
        }

        // The banner is requested whether or not a load started.
        AppUtils.loadFacebookBottomBanner(AnimeLegendActivity.this, adsBannerLayout);
    }

    public final void initListeners() {
        backButton.setOnClickListener(this);
    }

    public final void applyTheme() {
        // Night colors apply only when displayMode is exactly 1; other values keep the layout's
        // own colors.
        if (AppConfig.displayMode == 1) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            titleLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_main));
        }
    }

    @Override
    public void onClick(View v) {
        // The back button is matched by its view id rather than by the backButton field.
        if (v.getId() == R.id.ivBack) {
            finish();
            overridePendingTransition(R.anim.enter_2, R.anim.exit_2);
        }
    }

    @Override
    public void showLoading() {
        // The spinner shows however many movies are already listed.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFinished() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new LongPressMovieAdapter(AnimeLegendActivity.this, movies, AnimeLegendActivity.this);
            recyclerView.setAdapter(adapter);
        }

        // The spinner is hidden before the empty check; an empty result shows the anime_updating
        // message rather than a not-found message.
        progressBar.setVisibility(View.GONE);
        if (movies.size() > 0) ;
        else
            Toast.makeText(AnimeLegendActivity.this, R.string.anime_updating, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new LongPressMovieAdapter(AnimeLegendActivity.this, movies, AnimeLegendActivity.this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void openVideo(Movie video) {
        AppUtils.openVideo(AnimeLegendActivity.this, video);
    }

    @Override
    public void onMovieMenuClick(Movie video) {
    }

    @Override
    public void onPagesLoaded(int count) {
    }

    public void onPageCountChanged(int count) {
    }

    public void onLoadError() {
    }

    public void onLoadCancelled() {
    }

    public void onNoMoreData() {
    }
}
