/*
 * Shows a grid of movies for one release year, picked from twenty fixed years, and loads them page
 * by page. Seven tabs select the first seven years directly. The eighth tab opens a dialog that
 * lists all twenty years with the current one checked and passes the choice to a
 * YearChoiceListener. A tab click updates selectedIndex, selectedYear and page, restyles the tabs
 * and calls fetchMovies, which starts a YearMoviesTask on the shared items list. onLoadFinished
 * refreshes the adapter and clears loading, and the public static accessors read and write these
 * same fields for any caller holding the activity.
 */
package com.dravato.datota.animetv.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dravato.datota.animetv.utils.FontTextView;
import com.vit.animetv.R;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.ListCallback;
import unnamed.Movie;
import unnamed.MovieAdapter;
import unnamed.MovieListView;
import unnamed.YearMoviesTask;
import unnamed.PageScrollListener;
import unnamed.YearChoiceListener;

/**
 * Implements View.OnClickListener for its tabs and back button, and passes itself as both of its
 * other interfaces to MovieAdapter and YearMoviesTask.
 */
public class AnimeYearActivity extends AppCompatActivity implements
        View.OnClickListener,
        MovieListView, ListCallback {

    /**
     * The seven year tabs map in order to years[0] through years[6]; yearPickerTab covers every
     * other index and opens the full list.
     */
    public FontTextView yearTab1, yearTab2, yearTab3, yearTab4,
            yearTab5, yearTab6, yearTab7, yearPickerTab, titleText;

    public ImageView backButton;
    public LinearLayout mainLayout, headerLayout, titleLayout, adsLayout;

    /**
     * Null until initData runs; showLoading, onLoadFinished and refreshAdapter read its size or
     * hand it on, so they rely on initData having run first.
     */
    public ArrayList<Movie> items;
    public MovieAdapter adapter;

    public ProgressBar loadingBar;

    public RecyclerView videoList;

    /**
     * selectedIndex is a position in years, from 0 to 19 as set in this class; page is the page
     * number handed to the next fetch, starting at 1 and reset to 1 on each tab change.
     */
    public int selectedIndex, page = 1;

    /**
     * In this class it is always assigned together with selectedIndex as years[selectedIndex];
     * fetchMovies sends it to the task.
     */
    public String selectedYear;

    /**
     * Newest first: index i holds 2019 minus i, so index 0 is "2019" and index 19 is "2000".
     */
    public String[] years = {
            "2019", "2018", "2017", "2016", "2015",
            "2014", "2013", "2012", "2011", "2010",
            "2009", "2008", "2007", "2006", "2005",
            "2004", "2003", "2002", "2001", "2000"};

    /**
     * Set back to false by initData, by a year-tab click, by onLoadFinished and through
     * setLoading. Nothing else in this class resets it.
     */
    public boolean loading = false;

    // Static accessors for the activity's paging and year selection state.
    public static RecyclerView getVideoList(AnimeYearActivity activity) {
        return activity.videoList;
    }

    public static boolean isLoading(AnimeYearActivity activity) {
        return activity.loading;
    }

    public static int getPage(AnimeYearActivity activity) {
        return activity.page;
    }

    // Returns the page number before it is incremented.
    public static int incrementPage(AnimeYearActivity activity) {
        // With page at 3, the call returns 3 and leaves page at 4.
        return activity.page++;
    }

    public static void requestMovies(AnimeYearActivity activity) {
        activity.fetchMovies();
    }

    public static int getSelectedIndex(AnimeYearActivity activity) {
        return activity.selectedIndex;
    }

    public static String[] getYears(AnimeYearActivity activity) {
        return activity.years;
    }

    public static void refreshTabStyles(AnimeYearActivity activity) {
        activity.updateTabStyles();
    }

    public static boolean setLoading(AnimeYearActivity activity, boolean loading) {
        activity.loading = loading;
        // Each setter returns the value it stored, so a caller can use the call as an expression,
        // the way a plain assignment can be used.
        return loading;
    }

    public static int setSelectedIndex(AnimeYearActivity activity, int selectedIndex) {
        activity.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public static int setPage(AnimeYearActivity activity, int page) {
        activity.page = page;
        return page;
    }

    public static String setSelectedYear(AnimeYearActivity activity, String selectedYear) {
        activity.selectedYear = selectedYear;
        return selectedYear;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applyTransparentStatusBar(this);

        setContentView(R.layout.activity_year_of_realease);

        // Must come first, because initData, setListeners and applyNightTheme all use the views
        // found here.
        bindViews();

        // Starts the first fetch, for page 1 of years[0].
        initData();

        setListeners();

        applyNightTheme();

        AppUtils.loadFacebookBottomBanner(this, adsLayout);
    }

    public final void bindViews() {
        videoList = findViewById(R.id.rvVideo);
        loadingBar = findViewById(R.id.pbLoading);

        mainLayout = findViewById(R.id.lnMain);
        headerLayout = findViewById(R.id.lnHeaderMenu);

        yearTab1 = findViewById(R.id.tvCat1);
        yearTab2 = findViewById(R.id.tvCat2);
        yearTab3 = findViewById(R.id.tvCat3);
        yearTab4 = findViewById(R.id.tvCat4);
        yearTab5 = findViewById(R.id.tvCat5);
        yearTab6 = findViewById(R.id.tvCat6);
        yearTab7 = findViewById(R.id.tvCat7);

        yearPickerTab = findViewById(R.id.tvCat8);

        backButton = findViewById(R.id.ivBack);
        titleText = findViewById(R.id.tvTitle);
        titleLayout = findViewById(R.id.lnTitle);

        adsLayout = findViewById(R.id.lnAdsBanner);

        // Two columns when AppConfig.columnCount equals AppConfig.defaultSort, three otherwise.
        int spanCount = AppConfig.columnCount == AppConfig.defaultSort ? 2 : 3;
        videoList.setLayoutManager(new GridLayoutManager(this, spanCount));
        // A cache size of 0 keeps no off-screen item views apart from the shared recycled pool, so
        // rows scrolled back into view are bound again.
        videoList.setItemViewCacheSize(0);
        // Tells RecyclerView that its own size does not change with the adapter's contents, so
        // data changes need no relayout of the list view itself.
        videoList.setHasFixedSize(true);
        // With nested scrolling off, the list does not pass its scroll deltas to a scrolling
        // parent.
        videoList.setNestedScrollingEnabled(false);
    }

    public final void initData() {
        titleText.setText(R.string.year_of_release);

        // The same list instance goes to the adapter here and to every YearMoviesTask in
        // fetchMovies. Replacing items with a new list would leave the adapter holding the old
        // one.
        items = new ArrayList<>();
        adapter = new MovieAdapter(this, items, this);
        videoList.setAdapter(adapter);

        // Same starting state that a tab-one click sets: page 1, not loading, index 0.
        page = 1;
        loading = false;
        selectedIndex = 0;
        selectedYear = years[selectedIndex];

        fetchMovies();
    }

    public final void setListeners() {
        yearTab1.setOnClickListener(this);
        yearTab2.setOnClickListener(this);
        yearTab3.setOnClickListener(this);
        yearTab4.setOnClickListener(this);
        yearTab5.setOnClickListener(this);
        yearTab6.setOnClickListener(this);
        yearTab7.setOnClickListener(this);

        yearPickerTab.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // The listener is given the whole activity rather than any single field.
        videoList.addOnScrollListener(new PageScrollListener(this));
    }

    public final void applyNightTheme() {
        // Only night mode (displayMode 1) is set in code; otherwise the layout's own colors stay.
        // Tab one gets the selected drawable because selectedIndex is 0 at this point, since
        // initData has already run.
        if (AppConfig.displayMode == 1) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            headerLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            titleLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_main));

            yearTab1.setBackgroundResource(R.drawable.bg_item_enable_rect_night);
            yearTab2.setBackgroundResource(R.drawable.bg_item_night);
            yearTab3.setBackgroundResource(R.drawable.bg_item_night);
            yearTab4.setBackgroundResource(R.drawable.bg_item_night);
            yearTab5.setBackgroundResource(R.drawable.bg_item_night);
            yearTab6.setBackgroundResource(R.drawable.bg_item_night);
            yearTab7.setBackgroundResource(R.drawable.bg_item_night);
            yearPickerTab.setBackgroundResource(R.drawable.bg_item_night);

            yearTab1.setTextColor(getResources().getColor(R.color.colorWhite));
            yearTab2.setTextColor(getResources().getColor(R.color.colorWhite));
            yearTab3.setTextColor(getResources().getColor(R.color.colorWhite));
            yearTab4.setTextColor(getResources().getColor(R.color.colorWhite));
            yearTab5.setTextColor(getResources().getColor(R.color.colorWhite));
            yearTab6.setTextColor(getResources().getColor(R.color.colorWhite));
            yearTab7.setTextColor(getResources().getColor(R.color.colorWhite));
            yearPickerTab.setTextColor(getResources().getColor(R.color.colorWhite));
        }
    }

    @Override
    public void onClick(View v) {
        // Each of the seven tab branches repeats one sequence: set the index and year, restart at
        // page 1, clear loading, restyle the tabs, then fetch. For example, tab three sets index
        // 2, year "2017" and page 1.
        if (v == yearTab1) {
            selectedIndex = 0;
            selectedYear = years[selectedIndex];

            page = 1;
            loading = false;

            // Restyling before the fetch shows the new selection at once, without waiting for the
            // network.
            updateTabStyles();

            fetchMovies();
        } else if (v == yearTab2) {
            selectedIndex = 1;
            selectedYear = years[selectedIndex];

            page = 1;
            loading = false;

            updateTabStyles();

            fetchMovies();
        } else if (v == yearTab3) {
            selectedIndex = 2;
            selectedYear = years[selectedIndex];

            page = 1;
            loading = false;

            updateTabStyles();

            fetchMovies();
        } else if (v == yearTab4) {
            selectedIndex = 3;
            selectedYear = years[selectedIndex];

            page = 1;
            loading = false;

            updateTabStyles();

            fetchMovies();
        } else if (v == yearTab5) {
            selectedIndex = 4;
            selectedYear = years[selectedIndex];

            page = 1;
            loading = false;

            updateTabStyles();

            fetchMovies();
        } else if (v == yearTab6) {
            selectedIndex = 5;
            selectedYear = years[selectedIndex];

            page = 1;
            loading = false;

            updateTabStyles();

            fetchMovies();
        } else if (v == yearTab7) {
            selectedIndex = 6;
            selectedYear = years[selectedIndex];

            page = 1;
            loading = false;

            updateTabStyles();

            fetchMovies();
        } else if (v == yearPickerTab) {
            // The picker changes no state here; any change comes through the YearChoiceListener
            // set in showYearPicker.
            showYearPicker();
        } else if (v == backButton) {
            finish();
        }
    }

    public final void showYearPicker() {
        // setSingleChoiceItems takes a CharSequence[], so the years are copied into a new array of
        // the same length and order, keeping each position equal to its selectedIndex.
        CharSequence[] items = new CharSequence[years.length];
        for (int i = 0; i < years.length; i++) {
            items[i] = years[i];
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // When displayMode is 1, the first builder is dropped and replaced by one that uses the
        // night dialog style.
        builder = AppConfig.displayMode == 1
                ? new AlertDialog.Builder(this, R.style.AlertDialogStyleNight)
                : builder;

        // The title is a fixed literal, not a string resource. selectedIndex marks the checked
        // row, and the cancel button has no listener, so pressing it only dismisses the dialog.
        builder.setTitle("Chọn năm")
                .setSingleChoiceItems(items, selectedIndex, new YearChoiceListener(this))
                .setNegativeButton(R.string.cancel, null).create().show();
    }

    public final void fetchMovies() {
        // With no network this only shows a toast: no task starts, and page and loading stay as
        // they are.
        if (AppUtils.isNetworkAvailable(this)) {
            // page and selectedYear are read now, so a later tab click does not change a task that
            // has already started. THREAD_POOL_EXECUTOR lets tasks run side by side instead of one
            // after another on AsyncTask's default serial executor.
            new YearMoviesTask(this, items, this, page, selectedYear)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Toast.makeText(this, R.string.not_connection_internet, Toast.LENGTH_SHORT).show();
        }
    }

    public final void updateTabStyles() {
        // Every tab is first reset to the plain look of the current mode, and the switch below
        // then marks one; reversing the order would wipe out the mark.
        if (AppConfig.displayMode == 1) {
            yearTab1.setBackgroundResource(R.drawable.bg_item_night);
            yearTab2.setBackgroundResource(R.drawable.bg_item_night);
            yearTab3.setBackgroundResource(R.drawable.bg_item_night);
            yearTab4.setBackgroundResource(R.drawable.bg_item_night);
            yearTab5.setBackgroundResource(R.drawable.bg_item_night);
            yearTab6.setBackgroundResource(R.drawable.bg_item_night);
            yearTab7.setBackgroundResource(R.drawable.bg_item_night);
            yearPickerTab.setBackgroundResource(R.drawable.bg_item_night);

            yearTab1.setTextColor(getResources().getColor(R.color.colorWhite));
            yearTab2.setTextColor(getResources().getColor(R.color.colorWhite));
            yearTab3.setTextColor(getResources().getColor(R.color.colorWhite));
            yearTab4.setTextColor(getResources().getColor(R.color.colorWhite));
            yearTab5.setTextColor(getResources().getColor(R.color.colorWhite));
            yearTab6.setTextColor(getResources().getColor(R.color.colorWhite));
            yearTab7.setTextColor(getResources().getColor(R.color.colorWhite));
            yearPickerTab.setTextColor(getResources().getColor(R.color.colorWhite));
        } else {
            yearTab1.setBackgroundResource(R.drawable.bg_item);
            yearTab2.setBackgroundResource(R.drawable.bg_item);
            yearTab3.setBackgroundResource(R.drawable.bg_item);
            yearTab4.setBackgroundResource(R.drawable.bg_item);
            yearTab5.setBackgroundResource(R.drawable.bg_item);
            yearTab6.setBackgroundResource(R.drawable.bg_item);
            yearTab7.setBackgroundResource(R.drawable.bg_item);
            yearPickerTab.setBackgroundResource(R.drawable.bg_item);

            yearTab1.setTextColor(getResources().getColor(R.color.colorText));
            yearTab2.setTextColor(getResources().getColor(R.color.colorText));
            yearTab3.setTextColor(getResources().getColor(R.color.colorText));
            yearTab4.setTextColor(getResources().getColor(R.color.colorText));
            yearTab5.setTextColor(getResources().getColor(R.color.colorText));
            yearTab6.setTextColor(getResources().getColor(R.color.colorText));
            yearTab7.setTextColor(getResources().getColor(R.color.colorText));
            yearPickerTab.setTextColor(getResources().getColor(R.color.colorText));
        }

        // The selected tab gets bg_item_enable_rect_night in both modes. Indexes 7 to 19 can only
        // come from outside the tab clicks, and case 7 and default both mark the picker tab. For
        // example, index 12 ("2007") falls to default and marks yearPickerTab.
        switch (selectedIndex) {
            case 0:
                yearTab1.setBackgroundResource(R.drawable.bg_item_enable_rect_night);
                break;

            case 1:
                yearTab2.setBackgroundResource(R.drawable.bg_item_enable_rect_night);
                break;

            case 2:
                yearTab3.setBackgroundResource(R.drawable.bg_item_enable_rect_night);
                break;

            case 3:
                yearTab4.setBackgroundResource(R.drawable.bg_item_enable_rect_night);
                break;

            case 4:
                yearTab5.setBackgroundResource(R.drawable.bg_item_enable_rect_night);
                break;

            case 5:
                yearTab6.setBackgroundResource(R.drawable.bg_item_enable_rect_night);
                break;

            case 6:
                yearTab7.setBackgroundResource(R.drawable.bg_item_enable_rect_night);
                break;

            case 7:
                yearPickerTab.setBackgroundResource(R.drawable.bg_item_enable_rect_night);
                break;

            default:
                yearPickerTab.setBackgroundResource(R.drawable.bg_item_enable_rect_night);
                break;
        }
    }

    @Override
    public void showLoading() {
        // The bar appears only while the list is empty, so fetching a later page over rows already
        // shown brings up no bar.
        if (items.size() <= 0) loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFinished() {
        // The adapter is normally set in initData; the else branch builds one on the same items
        // list if it is missing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new MovieAdapter(this, items, this);
            videoList.setAdapter(adapter);
        }

        // A list that is still empty after loading gives a not-found toast; when rows are already
        // present there is no toast.
        if (items.size() <= 0)
            Toast.makeText(this, R.string.not_found_movie, Toast.LENGTH_SHORT).show();

        // Clearing loading, then hiding the bar, ends the load cycle on this side.
        loading = false;

        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void refreshAdapter() {
        // Same adapter handling as onLoadFinished, but loading, the bar and the toast are left
        // alone.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new MovieAdapter(this, items, this);
            videoList.setAdapter(adapter);
        }
    }

    @Override
    public void openVideo(Movie movie) {
        AppUtils.openVideo(this, movie);
    }

    public void onLoadStart() {

    }

    public void onLoadCancel() {

    }

    public void onLoadError() {

    }

    @Override
    public void onMovieMenuClick(Movie movie) {

    }

    @Override
    public void onPagesLoaded(int pageCount) {

    }

    public void onIndexSelected(int index) {

    }

}
