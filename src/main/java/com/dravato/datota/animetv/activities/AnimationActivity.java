/*
 * Lists animation movies in a paged three-column grid, filtered by one of three category tabs.
 * onCreate finds the views, creates the shared movies list and adapter and requests page 1 of
 * category 0. It then wires the tab, back and scroll listeners and applies night colours. Each
 * load runs an AnimationListLoader on the thread pool with the current page and category, using
 * the same movies list the adapter shows, and reports back through showLoading and onLoadFinished.
 * A tab click resets page to 1, highlights the clicked tab and loads again. The scroll listener
 * uses the static accessors to read and advance page and to set the loading flag.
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

import unnamed.AnimationScrollListener;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.ListCallback;
import unnamed.AnimationListLoader;
import unnamed.MovieListView;
import unnamed.Movie;
import unnamed.MovieAdapter;

/**
 * Three-column grid of movies with three category tabs (category 0, 1, 2). Pages are loaded one by
 * one, driven by AnimationScrollListener.
 */
public class AnimationActivity extends AppCompatActivity implements View.OnClickListener,
        MovieListView, ListCallback {

    public RecyclerView recyclerView;
    public MovieAdapter adapter;
    public ProgressBar progressBar;
    public ArrayList<Movie> movies;
    public RecyclerView.LayoutManager layoutManager;
    public FontTextView generalText, chinaText, moreText, titleText;
    public LinearLayout chinaTab, generalTab, moreTab, adsBanner, headerMenu, titleLayout;
    public RelativeLayout contentLayout;
    public ImageView backButton;
    public LinearLayout mainLayout;
    /**
     * Page number sent with the next load, starting at 1; nextPage and the tab clicks change it.
     */
    public int page = 1;
    /**
     * 0 for generalTab, 1 for chinaTab and 2 for moreTab, as set in onClick.
     */
    public int category = 0;
    /**
     * The scroll listener reads this through isLoading and changes it through setLoading; onLoadFinished clears it.
     */
    public boolean loading = false;

    // Accessors used by the scroll listener
    public static RecyclerView getRecyclerView(AnimationActivity activity) {
        return activity.recyclerView;
    }

    public static boolean isLoading(AnimationActivity activity) {
        return activity.loading;
    }

    public static int getPage(AnimationActivity activity) {
        return activity.page;
    }

    // Returns the current page and advances to the next one
    public static int nextPage(AnimationActivity activity) {
        // Example: with page 3 the caller gets 3 and page becomes 4.
        return activity.page++;
    }

    public static void reloadMovies(AnimationActivity activity) {
        activity.loadMovies();
    }

    /**
     * Returns its argument, so a caller can set and test the flag in one expression.
     */
    public static boolean setLoading(AnimationActivity activity, boolean loading) {
        activity.loading = loading;
        return loading;
    }

    /**
     * Creates and attaches an adapter only if none exists; otherwise the shared movies list is
     * redrawn in place.
     */
    @Override
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new MovieAdapter(this, movies, this);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Tabs are matched by view reference. In night mode the chosen tab uses bg_item_enable_rect
     * and the others bg_item_night, with all text white. In day mode the others use bg_item_rect
     * and all text uses colorText. The same highlight pattern is repeated in setupTabs and
     * applyNightTheme, so a styling change has to be made in all three places.
     */
    @Override
    public void onClick(View v) {
        if (v == generalTab) {
            category = 0;
            // Restarts paging so the new category begins at its first page.
            page = 1;
            if (AppConfig.displayMode == 1) {
                chinaTab.setBackgroundResource(R.drawable.bg_item_night);
                generalTab.setBackgroundResource(R.drawable.bg_item_enable_rect);
                moreTab.setBackgroundResource(R.drawable.bg_item_night);
                chinaText.setTextColor(getResources().getColor(R.color.colorWhite));
                generalText.setTextColor(getResources().getColor(R.color.colorWhite));
                moreText.setTextColor(getResources().getColor(R.color.colorWhite));
            } else {
                chinaTab.setBackgroundResource(R.drawable.bg_item_rect);
                generalTab.setBackgroundResource(R.drawable.bg_item_enable_rect);
                moreTab.setBackgroundResource(R.drawable.bg_item_rect);
                chinaText.setTextColor(getResources().getColor(R.color.colorText));
                generalText.setTextColor(getResources().getColor(R.color.colorText));
                moreText.setTextColor(getResources().getColor(R.color.colorText));
            }

            loadMovies();
        } else if (v == chinaTab) {
            category = 1;
            page = 1;
            if (AppConfig.displayMode == 1) {
                chinaTab.setBackgroundResource(R.drawable.bg_item_enable_rect);
                generalTab.setBackgroundResource(R.drawable.bg_item_night);
                moreTab.setBackgroundResource(R.drawable.bg_item_night);
                chinaText.setTextColor(getResources().getColor(R.color.colorWhite));
                generalText.setTextColor(getResources().getColor(R.color.colorWhite));
                moreText.setTextColor(getResources().getColor(R.color.colorWhite));
            } else {
                chinaTab.setBackgroundResource(R.drawable.bg_item_enable_rect);
                generalTab.setBackgroundResource(R.drawable.bg_item_rect);
                moreTab.setBackgroundResource(R.drawable.bg_item_rect);
                chinaText.setTextColor(getResources().getColor(R.color.colorText));
                generalText.setTextColor(getResources().getColor(R.color.colorText));
                moreText.setTextColor(getResources().getColor(R.color.colorText));
            }
            loadMovies();
        } else if (v == moreTab) {
            category = 2;
            page = 1;
            if (AppConfig.displayMode == 1) {
                chinaTab.setBackgroundResource(R.drawable.bg_item_night);
                generalTab.setBackgroundResource(R.drawable.bg_item_night);
                moreTab.setBackgroundResource(R.drawable.bg_item_enable_rect);
                chinaText.setTextColor(getResources().getColor(R.color.colorWhite));
                generalText.setTextColor(getResources().getColor(R.color.colorWhite));
                moreText.setTextColor(getResources().getColor(R.color.colorWhite));
            } else {
                chinaTab.setBackgroundResource(R.drawable.bg_item_rect);
                generalTab.setBackgroundResource(R.drawable.bg_item_rect);
                moreTab.setBackgroundResource(R.drawable.bg_item_enable_rect);
                chinaText.setTextColor(getResources().getColor(R.color.colorText));
                generalText.setTextColor(getResources().getColor(R.color.colorText));
                moreText.setTextColor(getResources().getColor(R.color.colorText));
            }
            loadMovies();
        } else if (v == backButton) {
            // Back closes this screen with the enter_2/exit_2 animation pair.
            finish();
            overridePendingTransition(R.anim.enter_2, R.anim.exit_2);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animation);
        // initViews must run first because every later step uses the views it finds. setupTabs
        // creates movies before setupListeners adds the scroll listener that can trigger more
        // loads.
        initViews();
        setupTabs();
        setupListeners();
        // Restyles the tabs a second time after setupTabs; both calls leave generalTab
        // highlighted.
        applyNightTheme();
        AppUtils.loadFacebookBottomBanner(this, adsBanner);
    }

    /**
     * Uses the current page and category, so callers must set those first. The task gets the same
     * movies list the adapter holds, and this activity as both view and callback. Offline, only a
     * toast appears and no task starts, so no completion callback follows.
     */
    public final void loadMovies() {
        if (AppUtils.isNetworkAvailable(AnimationActivity.this)) {
            AnimationListLoader task = new AnimationListLoader(this, movies, this, page, category);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Toast.makeText(this, R.string.not_connection_internet, Toast.LENGTH_SHORT).show();
        }
    }

    public final void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rvVideo);
        progressBar = (ProgressBar) findViewById(R.id.pbLoading);
        chinaTab = (LinearLayout) findViewById(R.id.lnChina);
        generalTab = (LinearLayout) findViewById(R.id.lnGeneral);
        moreTab = (LinearLayout) findViewById(R.id.lnMore);
        mainLayout = (LinearLayout) findViewById(R.id.lnMain);
        chinaText = (FontTextView) findViewById(R.id.tvChina);
        moreText = (FontTextView) findViewById(R.id.tvMore);
        generalText = (FontTextView) findViewById(R.id.tvGeneral);
        headerMenu = (LinearLayout) findViewById(R.id.lnHeaderMenu);
        titleText = (FontTextView) findViewById(R.id.tvTitle);
        backButton = (ImageView) findViewById(R.id.ivBack);
        titleLayout = (LinearLayout) findViewById(R.id.lnTitle);
        contentLayout = (RelativeLayout) findViewById(R.id.rlContent);
        adsBanner = (LinearLayout) findViewById(R.id.lnAdsBanner);
        // Three columns. setHasFixedSize tells the grid that item changes do not change its own
        // size, and with nested scrolling off it does not take part in a parent's nested
        // scrolling.
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Category 0 is shown as selected before any load.
        generalTab.setBackgroundResource(R.drawable.bg_item_enable_rect);


    }

    public final void setupTabs() {
        titleText.setText(R.string.animation_tab);
        // movies is created here, not in initViews; showLoading and onLoadFinished read its size,
        // so they rely on this having run.
        movies = new ArrayList<>();
        adapter = new MovieAdapter(this, movies, this);
        recyclerView.setAdapter(adapter);
        if (AppConfig.displayMode == 1) {
            chinaTab.setBackgroundResource(R.drawable.bg_item_night);
            generalTab.setBackgroundResource(R.drawable.bg_item_enable_rect);
            moreTab.setBackgroundResource(R.drawable.bg_item_night);
            chinaText.setTextColor(getResources().getColor(R.color.colorWhite));
            generalText.setTextColor(getResources().getColor(R.color.colorWhite));
            moreText.setTextColor(getResources().getColor(R.color.colorWhite));
        } else {
            chinaTab.setBackgroundResource(R.drawable.bg_item_rect);
            generalTab.setBackgroundResource(R.drawable.bg_item_enable_rect);
            moreTab.setBackgroundResource(R.drawable.bg_item_rect);
            chinaText.setTextColor(getResources().getColor(R.color.colorText));
            generalText.setTextColor(getResources().getColor(R.color.colorText));
            moreText.setTextColor(getResources().getColor(R.color.colorText));
        }

        // First request: page 1 of category 0.
        loadMovies();
    }

    public final void setupListeners() {
        chinaTab.setOnClickListener(this);
        moreTab.setOnClickListener(this);
        generalTab.setOnClickListener(this);
        backButton.setOnClickListener(this);
        recyclerView.addOnScrollListener(new AnimationScrollListener(this));
    }

    /**
     * Only mode 1 changes anything. It darkens the main, header and content areas with
     * night_bg_item and the title bar with night_bg_main, and re-highlights generalTab. It ignores
     * category, so it matches the screen only while the default tab is selected, which is true
     * when onCreate calls it.
     */
    public final void applyNightTheme() {
        if (AppConfig.displayMode == 1) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            headerMenu.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            contentLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            titleLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_main));
            chinaTab.setBackgroundResource(R.drawable.bg_item_night);
            moreTab.setBackgroundResource(R.drawable.bg_item_night);
            generalTab.setBackgroundResource(R.drawable.bg_item_enable_rect);
            chinaText.setTextColor(getResources().getColor(R.color.colorWhite));
            moreText.setTextColor(getResources().getColor(R.color.colorWhite));
            generalText.setTextColor(getResources().getColor(R.color.colorWhite));
        }
    }

    @Override
    public void showLoading() {
        if (movies.size() <= 0) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadFinished() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new MovieAdapter(this, movies, this);
            recyclerView.setAdapter(adapter);
        }
        // A toast appears only when the list is still empty after a load, for example a category
        // with no results on its first page. The spinner is hidden in every case.
        if (movies.size() <= 0) {
            Toast.makeText(this, R.string.not_found_movie, Toast.LENGTH_SHORT).show();
        }
        // The page is in: the scroll listener may ask for the next one.
        loading = false;
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void openVideo(Movie movie) {
        AppUtils.openVideo(this, movie);
    }

    /**
     * This and the remaining callbacks have no behaviour on this screen.
     */
    @Override
    public void onPagesLoaded(int pageCount) {

    }

    @Override
    public void onMovieMenuClick(Movie movie) {

    }

    public void onIndexSelected(int position) {

    }

    public void onLoadStart() {

    }

    public void onLoadCancel() {

    }

    public void onLoadError() {

    }
}
