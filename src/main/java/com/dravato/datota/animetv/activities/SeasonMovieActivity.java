/*
 * Shows a grid of movies for one of four seasons, with a tab for each season and a horizontal
 * strip of page buttons. onCreate binds the views, builds the season URLs from a base URL and
 * starts a MovieLoaderTask, then wires the clicks and applies the night colors. Loaders report
 * back through the interfaces the activity implements: onPagesLoaded, onPagesRefreshed and
 * onLoadFinished rebuild or notify the adapters and hide the loading bar. The same movies and
 * pageItems list objects, created once in loadSeasonData, are handed to every loader and adapter,
 * so they must exist before any click or callback arrives. A season tab click resets the page
 * state and reloads for that season, while a page button click starts an AnimeListLoader for that
 * page's link.
 */
package com.dravato.datota.animetv.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dravato.datota.animetv.utils.FontTextView;
import com.vit.animetv.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AnimeListLoader;
import unnamed.AppConfig;
import unnamed.ChapterSelector;
import unnamed.Episode;
import unnamed.HotListView;
import unnamed.PageItemAdapter;
import unnamed.ListCallback;
import unnamed.Movie;
import unnamed.MovieAdapter;
import unnamed.MovieListView;
import unnamed.MovieLoaderTask;
import unnamed.AppUtils;
import unnamed.SeasonPageChoiceListener;
import unnamed.SiteUrls;

public class SeasonMovieActivity extends AppCompatActivity implements View.OnClickListener,
        MovieListView, HotListView, ChapterSelector, ListCallback {

    public ImageView backButton;
    public ProgressBar loadingBar;
    public RecyclerView listView;
    public FontTextView titleText;
    public LinearLayout springLayout;
    public LinearLayout winterLayout;
    public LinearLayout autumnLayout;
    public LinearLayout summerLayout;
    public FontTextView springText;
    public FontTextView autumnText;
    public FontTextView summerText;
    public FontTextView winterText;
    public ArrayList<Movie> movies;
    public MovieAdapter movieAdapter;
    public RecyclerView.LayoutManager movieLayoutManager;
    public ArrayList<Episode> pageItems;
    public RecyclerView pageList;
    public PageItemAdapter pageAdapter;
    public LinearLayoutManager pageLayoutManager;
    public LinearLayout mainLayout;
    public LinearLayout headerLayout;
    public LinearLayout titleLayout;
    /**
     * Keys 0 to 3 match the seasonIndex values set by the spring, summer, autumn and winter tabs.
     * The map stays empty when the base URL is null or empty.
     */
    public HashMap<Integer, String> seasonUrls;
    public String baseUrl;
    /**
     * Number of pages from the last page callback. It sets how many entries the page dialog lists
     * and is reset to 0 on every season change.
     */
    public int pageCount = 0;
    /**
     * One-based page number. The page dialog checks entry currentPage - 1, so page 1 checks the
     * first entry.
     */
    public int currentPage = 1;
    /**
     * Starts at 0, the spring tab, which bindViews highlights as the default.
     */
    public int seasonIndex = 0;

    /**
     * These static accessors let code that holds an activity reference read or change its paging
     * and season state.
     */
    public static int getCurrentPage(SeasonMovieActivity activity) {
        return activity.currentPage;
    }

    public static int getSeasonIndex(SeasonMovieActivity activity) {
        return activity.seasonIndex;
    }

    public static HashMap getSeasonUrls(SeasonMovieActivity activity) {
        return activity.seasonUrls;
    }

    public static ArrayList getMovies(SeasonMovieActivity activity) {
        return activity.movies;
    }

    /**
     * Returns the stored page so a caller can assign it and use the value in one expression.
     */
    public static int setCurrentPage(SeasonMovieActivity activity, int page) {
        activity.currentPage = page;
        return page;
    }

    @Override
    public void showLoading() {
        // When movies already holds items, the grid stays visible and no spinner is shown over it.
        if (movies.size() > 0) {
            return;
        }
        loadingBar.setVisibility(View.VISIBLE);
    }

    public void onLoadStarted() {
    }

    public void onLoadError() {
    }

    @Override
    public void onLoadFinished() {
        // The adapter is built on the first call only. Later calls just notify it, because it
        // wraps the same movies list that the loaders fill.
        if (movieAdapter != null) {
            movieAdapter.notifyDataSetChanged();
        } else {
            movieAdapter = new MovieAdapter(this, movies, this);
            listView.setAdapter(movieAdapter);
        }

        // The loading bar is hidden in both branches. An empty result also shows a not-found
        // toast.
        if (movies.size() > 0) {
            loadingBar.setVisibility(View.GONE);
        } else {
            Toast.makeText(this, R.string.not_found_movie, Toast.LENGTH_SHORT).show();
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshAdapter() {
        if (movieAdapter != null) {
            movieAdapter.notifyDataSetChanged();
        } else {
            movieAdapter = new MovieAdapter(this, movies, this);
            listView.setAdapter(movieAdapter);
        }
    }

    public void onRetry() {

    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
            // Called right after finish() so the custom enter and exit animations replace the
            // default closing transition.
            overridePendingTransition(R.anim.enter_2, R.anim.exit_2);
        } else if (v == springLayout) {
            // Each tab follows the same steps: set seasonIndex, zero pageCount and clear pageItems
            // before the new load, so the page strip of the previous season is not shown for the
            // new one.
            seasonIndex = 0;
            pageCount = 0;
            pageItems.clear();
            // AppConfig.displayMode equal to 1 selects the night drawables and white text, as in
            // applyNightTheme. Otherwise the day drawables and colorText are used. In both cases
            // only the chosen tab gets the enabled background.
            if (AppConfig.displayMode == 1) {
                springLayout.setBackgroundResource(R.drawable.bg_item_enable_rect);
                summerLayout.setBackgroundResource(R.drawable.bg_item_night);
                autumnLayout.setBackgroundResource(R.drawable.bg_item_night);
                winterLayout.setBackgroundResource(R.drawable.bg_item_night);
                springText.setTextColor(getResources().getColor(R.color.colorWhite));
                autumnText.setTextColor(getResources().getColor(R.color.colorWhite));
                summerText.setTextColor(getResources().getColor(R.color.colorWhite));
                winterText.setTextColor(getResources().getColor(R.color.colorWhite));
            } else {
                springLayout.setBackgroundResource(R.drawable.bg_item_enable_rect);
                summerLayout.setBackgroundResource(R.drawable.bg_item_rect);
                autumnLayout.setBackgroundResource(R.drawable.bg_item_rect);
                winterLayout.setBackgroundResource(R.drawable.bg_item_rect);
                springText.setTextColor(getResources().getColor(R.color.colorText));
                autumnText.setTextColor(getResources().getColor(R.color.colorText));
                summerText.setTextColor(getResources().getColor(R.color.colorText));
                winterText.setTextColor(getResources().getColor(R.color.colorText));
            }

            // The loader gets the shared lists, pageCount (now 0) and seasonIndex, and the URL for
            // that index is passed as its task argument. For example, clicking summer passes
            // seasonUrls.get(1).
            new MovieLoaderTask(this, movies, this, pageCount, seasonUrls,
                    seasonIndex, pageItems).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    seasonUrls.get(seasonIndex));
        } else if (v == summerLayout) {
            // Summer uses index 1, with the same reset, highlight and load steps as the spring
            // branch.
            seasonIndex = 1;
            pageCount = 0;
            pageItems.clear();
            if (AppConfig.displayMode == 1) {
                summerLayout.setBackgroundResource(R.drawable.bg_item_enable_rect);
                springLayout.setBackgroundResource(R.drawable.bg_item_night);
                autumnLayout.setBackgroundResource(R.drawable.bg_item_night);
                winterLayout.setBackgroundResource(R.drawable.bg_item_night);
                springText.setTextColor(getResources().getColor(R.color.colorWhite));
                autumnText.setTextColor(getResources().getColor(R.color.colorWhite));
                summerText.setTextColor(getResources().getColor(R.color.colorWhite));
                winterText.setTextColor(getResources().getColor(R.color.colorWhite));
            } else {
                summerLayout.setBackgroundResource(R.drawable.bg_item_enable_rect);
                springLayout.setBackgroundResource(R.drawable.bg_item_rect);
                autumnLayout.setBackgroundResource(R.drawable.bg_item_rect);
                winterLayout.setBackgroundResource(R.drawable.bg_item_rect);
                springText.setTextColor(getResources().getColor(R.color.colorText));
                autumnText.setTextColor(getResources().getColor(R.color.colorText));
                summerText.setTextColor(getResources().getColor(R.color.colorText));
                winterText.setTextColor(getResources().getColor(R.color.colorText));
            }

            new MovieLoaderTask(this, movies, this, pageCount, seasonUrls,
                    seasonIndex, pageItems).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    seasonUrls.get(seasonIndex));
        } else if (v == autumnLayout) {
            // Autumn uses index 2, following the spring branch.
            seasonIndex = 2;
            pageCount = 0;
            pageItems.clear();
            if (AppConfig.displayMode == 1) {
                autumnLayout.setBackgroundResource(R.drawable.bg_item_enable_rect);
                springLayout.setBackgroundResource(R.drawable.bg_item_night);
                summerLayout.setBackgroundResource(R.drawable.bg_item_night);
                winterLayout.setBackgroundResource(R.drawable.bg_item_night);
                springText.setTextColor(getResources().getColor(R.color.colorWhite));
                autumnText.setTextColor(getResources().getColor(R.color.colorWhite));
                summerText.setTextColor(getResources().getColor(R.color.colorWhite));
                winterText.setTextColor(getResources().getColor(R.color.colorWhite));
            } else {
                autumnLayout.setBackgroundResource(R.drawable.bg_item_enable_rect);
                springLayout.setBackgroundResource(R.drawable.bg_item_rect);
                summerLayout.setBackgroundResource(R.drawable.bg_item_rect);
                winterLayout.setBackgroundResource(R.drawable.bg_item_rect);
                springText.setTextColor(getResources().getColor(R.color.colorText));
                autumnText.setTextColor(getResources().getColor(R.color.colorText));
                summerText.setTextColor(getResources().getColor(R.color.colorText));
                winterText.setTextColor(getResources().getColor(R.color.colorText));
            }

            new MovieLoaderTask(this, movies, this, pageCount, seasonUrls,
                    seasonIndex, pageItems).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    seasonUrls.get(seasonIndex));
        } else if (v == winterLayout) {
            // Winter uses index 3, following the spring branch.
            seasonIndex = 3;
            pageCount = 0;
            pageItems.clear();
            if (AppConfig.displayMode == 1) {
                winterLayout.setBackgroundResource(R.drawable.bg_item_enable_rect);
                springLayout.setBackgroundResource(R.drawable.bg_item_night);
                autumnLayout.setBackgroundResource(R.drawable.bg_item_night);
                summerLayout.setBackgroundResource(R.drawable.bg_item_night);
                springText.setTextColor(getResources().getColor(R.color.colorWhite));
                autumnText.setTextColor(getResources().getColor(R.color.colorWhite));
                summerText.setTextColor(getResources().getColor(R.color.colorWhite));
                winterText.setTextColor(getResources().getColor(R.color.colorWhite));
            } else {
                winterLayout.setBackgroundResource(R.drawable.bg_item_enable_rect);
                springLayout.setBackgroundResource(R.drawable.bg_item_rect);
                autumnLayout.setBackgroundResource(R.drawable.bg_item_rect);
                summerLayout.setBackgroundResource(R.drawable.bg_item_rect);
                springText.setTextColor(getResources().getColor(R.color.colorText));
                autumnText.setTextColor(getResources().getColor(R.color.colorText));
                summerText.setTextColor(getResources().getColor(R.color.colorText));
                winterText.setTextColor(getResources().getColor(R.color.colorText));
            }

            new MovieLoaderTask(this, movies, this, pageCount, seasonUrls,
                    seasonIndex, pageItems).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    seasonUrls.get(seasonIndex));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters. bindViews must run before loadSeasonData, which writes titleText.
        // loadSeasonData creates the lists before the click listeners can fire. applyNightTheme
        // runs last so its night backgrounds replace the spring highlight that bindViews set.
        super.onCreate(savedInstanceState);
        AppUtils.applyTransparentStatusBar(this);
        setContentView(R.layout.activity_season_movie);
        bindViews();
        loadSeasonData();
        setClickListeners();
        applyNightTheme();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void bindViews() {
        listView = (RecyclerView) findViewById(R.id.rvVideo);
        loadingBar = (ProgressBar) findViewById(R.id.pbLoading);
        springLayout = (LinearLayout) findViewById(R.id.lnSpring);
        winterLayout = (LinearLayout) findViewById(R.id.lnWinter);
        summerLayout = (LinearLayout) findViewById(R.id.lnSummer);
        autumnLayout = (LinearLayout) findViewById(R.id.lnAutumn);
        pageList = (RecyclerView) findViewById(R.id.rvPage);
        mainLayout = (LinearLayout) findViewById(R.id.lnMain);
        headerLayout = (LinearLayout) findViewById(R.id.lnHeaderMenu);
        springText = (FontTextView) findViewById(R.id.tvSpring);
        winterText = (FontTextView) findViewById(R.id.tvWinter);
        summerText = (FontTextView) findViewById(R.id.tvSummer);
        autumnText = (FontTextView) findViewById(R.id.tvAutumn);
        autumnText = (FontTextView) findViewById(R.id.tvAutumn);
        autumnText = (FontTextView) findViewById(R.id.tvAutumn);
        backButton = (ImageView) findViewById(R.id.ivBack);
        titleText = (FontTextView) findViewById(R.id.tvTitle);
        titleLayout = (LinearLayout) findViewById(R.id.lnTitle);

        // The grid has 2 columns when AppConfig.defaultSort equals AppConfig.columnCount, and 3
        // otherwise.
        movieLayoutManager = new GridLayoutManager(this,
                (AppConfig.defaultSort == AppConfig.columnCount) ? 2 : 3);
        listView.setLayoutManager(movieLayoutManager);
        // A view cache size of 0 makes rows that scroll off go back to the recycled pool instead
        // of being kept ready for rebinding.
        listView.setItemViewCacheSize(0);
        listView.setHasFixedSize(true);
        listView.setNestedScrollingEnabled(false);

        pageLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        pageList.setLayoutManager(pageLayoutManager);
        pageList.setItemViewCacheSize(0);
        pageList.setHasFixedSize(true);
        // The page strip stays hidden until a page callback finds page items to show.
        pageList.setVisibility(View.GONE);

        // Highlights spring to match the starting seasonIndex of 0. In night mode, applyNightTheme
        // later replaces this background.
        springLayout.setBackgroundResource(R.drawable.bg_item_enable_rect);
    }

    public final void showPageDialog() {
        // Builds the labels "1" to pageCount. For example, pageCount 3 gives {"1","2","3"}, and
        // with currentPage 2 the entry at index 1 is checked. A pageCount of 0 gives an empty
        // list.
        CharSequence[] pages = new CharSequence[pageCount];
        for (int i = 0; i < pageCount; i++) {
            pages[i] = "" + (i + 1);
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        if (AppConfig.displayMode == 1) {
            // The builder is replaced, not changed, because the dialog theme can only be set when
            // the builder is created.
            dialogBuilder = new AlertDialog.Builder(this,
                    R.style.AlertDialogStyleNight);
        }
        // Picking an entry is handled by SeasonPageChoiceListener, which receives this activity.
        // Cancel has a null listener, so it only dismisses the dialog.
        dialogBuilder.setTitle(R.string.select_page)
                .setSingleChoiceItems(pages, currentPage - 1,
                        new SeasonPageChoiceListener(this))
                .setNegativeButton(R.string.cancel, null).create().show();
    }

    public final void loadSeasonData() {
        titleText.setText(R.string.season_movie_tab);
        baseUrl = SiteUrls.getTopChartMovie();
        // These collections are created here and never replaced, because loaders and adapters keep
        // references to them.
        movies = new ArrayList<>();
        pageItems = new ArrayList<>();
        seasonUrls = new HashMap<>();

        if (baseUrl != null && !baseUrl.isEmpty()) {
            // The season URLs are built by appending a fixed path to the base URL. For example, a
            // base of "B" maps key 2 to "B/anime-theo-mua/thu".
            seasonUrls.put(0, baseUrl + "/anime-theo-mua/xuan");
            seasonUrls.put(1, baseUrl + "/anime-theo-mua/ha");
            seasonUrls.put(2, baseUrl + "/anime-theo-mua/thu");
            seasonUrls.put(3, baseUrl + "/anime-theo-mua/dong");
        }

        // Without a network, only a toast is shown. The lists and the map still exist, so later
        // tab clicks and callbacks do not meet null fields.
        if (AppUtils.isNetworkAvailable(this)) {
            // The first load gets an empty argument array, while tab clicks pass the season URL.
            // The loader still receives seasonIndex and seasonUrls through its constructor.
            new MovieLoaderTask(this, movies, this, pageCount, seasonUrls,
                    seasonIndex, pageItems).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            Toast.makeText(this, R.string.not_connection_internet, Toast.LENGTH_SHORT).show();
        }
    }

    public final void setClickListeners() {
        springLayout.setOnClickListener(this);
        summerLayout.setOnClickListener(this);
        autumnLayout.setOnClickListener(this);
        winterLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    public final void applyNightTheme() {
        // Runs only when AppConfig.displayMode is 1. Otherwise the colors from the layout file
        // stay. All four tabs get the plain night background, so no tab looks selected until one
        // is clicked.
        if (AppConfig.displayMode == 1) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            pageList.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            headerLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            titleLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_main));
            springLayout.setBackgroundResource(R.drawable.bg_item_night);
            winterLayout.setBackgroundResource(R.drawable.bg_item_night);
            autumnLayout.setBackgroundResource(R.drawable.bg_item_night);
            summerLayout.setBackgroundResource(R.drawable.bg_item_night);
            springText.setTextColor(getResources().getColor(R.color.colorWhite));
            autumnText.setTextColor(getResources().getColor(R.color.colorWhite));
            summerText.setTextColor(getResources().getColor(R.color.colorWhite));
            winterText.setTextColor(getResources().getColor(R.color.colorWhite));
        }
    }

    @Override
    public void onPagesLoaded(int count) {
        // Stores the page count that showPageDialog will list.
        this.pageCount = count;
        if (pageItems != null && pageItems.size() > 0) {
            // A new page adapter is built on each call that finds page items. With no items, the
            // strip is hidden.
            pageAdapter = new PageItemAdapter(this, pageItems, this);
            pageList.setAdapter(pageAdapter);
            pageList.setVisibility(View.VISIBLE);
        } else {
            pageList.setVisibility(View.GONE);
        }

        // The movie adapter is also rebuilt when results exist. An empty or null list shows the
        // not-found toast instead.
        if (movies == null || movies.size() <= 0) {
            Toast.makeText(this, R.string.not_found_movie, Toast.LENGTH_SHORT).show();
        } else {
            movieAdapter = new MovieAdapter(this, movies, this);
            listView.setAdapter(movieAdapter);
        }
        // The loading bar is hidden in every case, including an empty result.
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onMovieMenuClick(Movie movie) {

    }

    @Override
    public void openVideo(Movie movie) {
        // Opening the chosen movie is delegated to AppUtils with this activity as the context.
        AppUtils.openVideo(this, movie);
    }

    @Override
    public void onPageItemClick(Episode pageItem) {
        try {
            // ">>" opens a dialog to pick any page
            if (pageItem.getName().equals(">>")) {
                // The highlight moves to strip position 4 before the dialog opens, and the page
                // number is left for the dialog's listener to change.
                pageAdapter.setSelectedPosition(4);
                pageAdapter.notifyDataSetChanged();
                showPageDialog();
                return;
            }
            // Clicking the page that is already current does nothing. Any other name is parsed as
            // a page number. A non-numeric name other than ">>" throws NumberFormatException here,
            // before any state changes, and the catch below silently drops it.
            if (currentPage != Integer.parseInt(pageItem.getName())) {
                currentPage = Integer.parseInt(pageItem.getName());
                // The last page is highlighted at the strip's last position and not at currentPage
                // - 1, since the strip may be shorter than pageCount. For example, with 7 strip
                // items and pageCount 20, clicking 20 selects position 6, while clicking 3 selects
                // position 2.
                if (currentPage == pageCount) {
                    pageAdapter.setSelectedPosition(pageItems.size() - 1);
                } else {
                    pageAdapter.setSelectedPosition(currentPage - 1);
                }
                pageAdapter.notifyDataSetChanged();
                // The loader for the chosen page gets the shared movies list, and the clicked
                // item's link is passed as its task argument.
                new AnimeListLoader(this, movies,
                        this).executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        pageItem.getLink());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onEpisodeClicked(Episode pageItem, int position) {

    }

    public void onPagesRefreshed(int count) {
        // After a season reload the highlight goes back to position 0, the first page. The strip
        // adapter is created only the first time page items appear; with none, the strip is
        // hidden.
        this.pageCount = count;
        // This only notifies an existing movie adapter. Unlike onPagesLoaded, it never creates
        // one.
        if (movieAdapter != null) {
            movieAdapter.notifyDataSetChanged();
        }
        if (pageAdapter != null) {
            pageAdapter.setSelectedPosition(0);
            pageAdapter.notifyDataSetChanged();
            // Visibility follows the current pageItems, which a tab click cleared, so a season
            // without pages hides the strip.
            pageList.setVisibility(pageItems.size() > 0 ? View.VISIBLE : View.GONE);
        } else if (pageItems != null && pageItems.size() > 0) {
            pageAdapter = new PageItemAdapter(this, pageItems, this);
            pageList.setAdapter(pageAdapter);
            pageList.setVisibility(View.VISIBLE);
        } else {
            pageList.setVisibility(View.GONE);
        }

        // As in onLoadFinished, the bar is hidden either way, and an empty movies list also shows
        // the not-found toast.
        if (movies.size() > 0) {
            loadingBar.setVisibility(View.GONE);
        } else {
            Toast.makeText(this, R.string.not_found_movie, Toast.LENGTH_SHORT).show();
            loadingBar.setVisibility(View.GONE);
        }
    }
}
