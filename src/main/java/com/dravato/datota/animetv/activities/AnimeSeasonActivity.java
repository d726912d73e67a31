/*
 * Browses anime by season in a paged grid. setupData builds three URL lists by joining each entry
 * of tagPath, searchPath and seasonPath to its own SiteUrls domain, so the same index picks one
 * entry from each list. loadSeason hands the current page and the three URLs at index season to
 * MovieListTask on the shared thread pool, and the task reports back through showLoading and
 * onLoadFinished. The season dialog and the scroll listener are both given the activity. The
 * static helpers let outside code read or set season, page and loading, change the option label
 * and restart loadSeason.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dravato.datota.animetv.utils.FontTextView;
import com.vit.animetv.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.Movie;
import unnamed.AppConfig;
import unnamed.ListCallback;
import unnamed.MovieAdapter;
import unnamed.MovieListTask;
import unnamed.MovieListView;
import unnamed.AppUtils;
import unnamed.SeasonScrollListener;
import unnamed.SeasonSelectListener;
import unnamed.SiteUrls;

public class AnimeSeasonActivity extends AppCompatActivity implements View.OnClickListener, ListCallback, MovieListView {
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public FontTextView optionText;
    public ImageView optionIcon;
    public LinearLayout mainLayout;
    public RelativeLayout headerMenu;
    public LinearLayout adsBannerLayout;
    public LinearLayout titleLayout;
    public MovieAdapter adapter;
    public ArrayList<Movie> items;
    /**
     * Page handed to the next MovieListTask; reset to 1 in setupData.
     */
    public int page = 1;
    /**
     * Shared index into tagUrls, searchUrls, seasonUrls and the dialog labels; 0 is the first
     * entry, which is also the label shown at start.
     */
    public int season = 0;
    /**
     * Tag page paths that setupData joins to getConfigDomain5. Their count drives the loop that
     * fills all three URL lists, so searchPath and seasonPath need at least as many entries (each
     * holds 25 here) or the loop throws ArrayIndexOutOfBoundsException.
     */
    public String tagPath[] = {
            "/tag/winter+2019.html",
            "/tag/fall+2018.html",
            "/tag/summer+2018.html",
            "/tag/spring+2018.html",
            "/tag/winter+2018.html",
            "/tag/fall+2017.html",
            "/tag/summer+2017.html",
            "/tag/spring+2017.html",
            "/tag/winter+2017.html",
            "/tag/fall+2016.html",
            "/tag/summer+2016.html",
            "/tag/spring+2016.html",
            "/tag/winter+2016.html",
            "/tag/fall+2015.html",
            "/tag/summer+2015.html",
            "/tag/spring+2015.html",
            "/tag/winter+2015.html",
            "/tag/fall+2014.html",
            "/tag/summer+2014.html",
            "/tag/spring+2014.html",
            "/tag/winter+2014.html",
            "/tag/fall+2013.html",
            "/tag/summer+2013.html",
            "/tag/spring+2013.html",
            "/tag/winter+2013.html"
    };
    /**
     * Full tag URLs, one per season index, built in setupData.
     */
    public List<String> tagUrls;
    /**
     * Search path tails, placed after getTopAnimeDomain and a fixed search segment; entry i is
     * used together with tagPath entry i.
     */
    public String searchPath[] = {
            "q2%202019.html", "q4%202018.html", "q3%202018.html", "q2%202018.html", "q1%202018.html",
            "q4%202017.html", "q3%202017.html", "q2%202017.html", "q1%202017.html",
            "q4%202016.html", "q3%202016.html", "q2%202016.html", "q1%202016.html",
            "q4%202015.html", "q3%202015.html", "q2%202015.html", "q1%202015.html",
            "q4%202014.html", "q3%202014.html", "q2%202014.html", "q1%202014.html",
            "q4%202013.html", "q3%202013.html", "q2%202013.html", "q1%202013.html"
    };
    public List<String> searchUrls;
    /**
     * Season path tails joined to getDomain21. Entries repeat, so different indexes can yield the
     * same season URL.
     */
    public String seasonPath[] = {
            "season/winter/", "season/autumn/", "season/summer/", "season/spring/", "season/winter/",
            "season/autumn/", "season/summer/", "season/winter/", "season/spring/",
            "season/autumn/", "season/summer/", "season/winter/", "season/spring/",
            "season/autumn/", "season/summer/", "season/winter/", "season/spring/",
            "season/autumn/", "season/summer/", "season/winter/", "season/spring/",
            "season/autumn/", "season/summer/", "season/winter/", "season/spring/"
    };
    /**
     * Full season URLs in the same index order as tagUrls and searchUrls.
     */
    public List<String> seasonUrls;
    /**
     * Set back to false in onLoadFinished so the next page can be requested.
     */
    public boolean loading = false;
    public FontTextView titleView;
    public ImageView backButton;

    public static RecyclerView getRecyclerView(AnimeSeasonActivity activity) {
        return activity.recyclerView;
    }

    public static boolean isLoading(AnimeSeasonActivity activity) {
        return activity.loading;
    }

    public static int getPage(AnimeSeasonActivity activity) {
        return activity.page;
    }

    // trả về trang hiện tại rồi tăng lên
    public static int incrementPage(AnimeSeasonActivity activity) {
        // Post-increment as for the other paged screen: with page at 3 the caller gets 3 and the
        // field becomes 4.
        return activity.page++;
    }

    public static void startLoadSeason(AnimeSeasonActivity activity) {
        activity.loadSeason();
    }

    public static int getSeason(AnimeSeasonActivity activity) {
        return activity.season;
    }

    /**
     * Gives outside code the label view so it can change the shown season text.
     */
    public static FontTextView getOptionText(AnimeSeasonActivity activity) {
        return activity.optionText;
    }

    public static boolean setLoading(AnimeSeasonActivity activity, boolean loading) {
        activity.loading = loading;
        return loading;
    }

    /**
     * Setters return the stored value so they can be used inside an expression; a season set here
     * must stay within 0 to 24 for loadSeason's list lookups.
     */
    public static int setSeason(AnimeSeasonActivity activity, int season) {
        activity.season = season;
        return season;
    }

    public static int setPage(AnimeSeasonActivity activity, int page) {
        activity.page = page;
        return page;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // initViews must come first because setupData writes to titleView, optionText and
        // recyclerView and starts the first load; the banner is requested whether or not the
        // network is up.
        super.onCreate(savedInstanceState);
        AppUtils.applyTransparentStatusBar(this);
        setContentView(R.layout.activity_anime_season);
        initViews();
        setupData();
        setupListeners();
        applyNightTheme();
        //quảng cáo
        AppUtils.loadFacebookBottomBanner(this, adsBannerLayout);
    }

    @Override
    public void onClick(View v) {
        // The option text and its icon both open the same dialog; back closes with the reverse
        // transition.
        switch (v.getId()) {
            case R.id.tvOption:
                showSeasonDialog();
                break;
            case R.id.ivOption:
                showSeasonDialog();
                break;
            case R.id.ivBack:
                finish();
                overridePendingTransition(R.anim.enter_2, R.anim.exit_2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPagesLoaded(int pageCount) {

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
    public void onMovieMenuClick(Movie item) {

    }

    @Override
    public void showLoading() {
        // The spinner shows only while the list is empty, so later pages load without covering the
        // grid.
        if (items.size() <= 0) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadFinished() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new MovieAdapter(this, items, this);
            recyclerView.setAdapter(adapter);
        }
        // An empty list after a load shows the not-found message. Example: a season whose lookup
        // returns nothing leaves size 0, so the toast appears and the spinner is hidden.
        if (items.size() <= 0) {
            Toast.makeText(this, R.string.not_found_movie, Toast.LENGTH_SHORT).show();
        }
        // Clearing loading marks the request as done, so another page or season load can be
        // started.
        loading = false;
        progressBar.setVisibility(View.GONE);

    }

    @Override
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new MovieAdapter(this, items, this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void openVideo(Movie item) {
        AppUtils.openVideo(this, item);
    }

    public final void setupData() {
        titleView.setText(R.string.anime_season_up);
        items = new ArrayList<>();
        searchUrls = new ArrayList<>();
        tagUrls = new ArrayList<>();
        seasonUrls = new ArrayList<>();
        adapter = new MovieAdapter(this, items, this);
        recyclerView.setAdapter(adapter);
        // page, loading and season are reset so setup always starts at the first page of index 0.
        page = 1;
        loading = false;
        season = 0;
        // Example for i = 0: tagUrls gets getConfigDomain5() plus the first tag path, searchUrls
        // gets getTopAnimeDomain(), the search segment and the first search path, and seasonUrls
        // gets getDomain21() plus the first season path. The domains are read during this loop, so
        // their values at setup time are baked into every URL.
        for (int i = 0; i < tagPath.length; i++) {
            tagUrls.add(SiteUrls.getConfigDomain5() + tagPath[i]);
            searchUrls.add(SiteUrls.getTopAnimeDomain() + "/tim-kiem/" + searchPath[i]);
            seasonUrls.add(SiteUrls.getDomain21() + seasonPath[i]);
        }
        // This starting label is the same text as dialog entry 0, matching season = 0.
        optionText.setText(getResources().getString(R.string.winter) + " " + "2019");
        loadSeason();
    }

    public final void setupListeners() {
        optionText.setOnClickListener(this);
        optionIcon.setOnClickListener(this);
        backButton.setOnClickListener(this);
        recyclerView.addOnScrollListener(new SeasonScrollListener(this));
    }

    public final void loadSeason() {
        if (AppUtils.isNetworkAvailable(this)) {
            // All three URLs come from the same season index; a season outside 0 to 24 makes get
            // throw IndexOutOfBoundsException before any task starts.
            new MovieListTask(this, items, this, page, tagUrls.get(season), searchUrls.get(season), seasonUrls.get(season))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);// loading phim khi start
        } else
            AppUtils.showToastRes(this, R.string.not_connection_internet);
    }

    public final void initViews() {
        adsBannerLayout = (LinearLayout) findViewById(R.id.lnAdsBanner);
        titleLayout = (LinearLayout) findViewById(R.id.lnTitle);
        recyclerView = (RecyclerView) findViewById(R.id.rvVideo);
        progressBar = (ProgressBar) findViewById(R.id.pbLoading);
        optionText = (FontTextView) findViewById(R.id.tvOption);
        optionIcon = (ImageView) findViewById(R.id.ivOption);
        mainLayout = (LinearLayout) findViewById(R.id.lnMain);
        headerMenu = (RelativeLayout) findViewById(R.id.lnHeaderMenu);
        titleView = (FontTextView) findViewById(R.id.tvTitle);
        backButton = (ImageView) findViewById(R.id.ivBack);
        // Two columns when defaultSort equals columnCount, otherwise three, as on the new-update
        // screen.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, (AppConfig.defaultSort == AppConfig.columnCount) ? 2 : 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    public final void applyNightTheme() {
        //  THEM DEM
        if (AppConfig.displayMode == 1) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            // The night theme also colours the header menu that holds the season picker.
            headerMenu.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            titleLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_main));
        }
    }

    public final void showSeasonDialog() {
        // There are 25 labels, the same count as each path table, and entry i sits at the same
        // index i as the URL lists.
        CharSequence[] array = new CharSequence[]{
                getResources().getString(R.string.winter) + " " + "2019",
                getResources().getString(R.string.autumn) + " " + "2018",
                getResources().getString(R.string.summer) + " " + "2018",
                getResources().getString(R.string.spring) + " " + "2018",
                getResources().getString(R.string.winter) + " " + "2018",
                getResources().getString(R.string.autumn) + " " + "2017",
                getResources().getString(R.string.summer) + " " + "2017",
                getResources().getString(R.string.spring) + " " + "2017",
                getResources().getString(R.string.winter) + " " + "2017",
                getResources().getString(R.string.autumn) + " " + "2016",
                getResources().getString(R.string.summer) + " " + "2016",
                getResources().getString(R.string.spring) + " " + "2016",
                getResources().getString(R.string.winter) + " " + "2016",
                getResources().getString(R.string.autumn) + " " + "2015",
                getResources().getString(R.string.summer) + " " + "2015",
                getResources().getString(R.string.spring) + " " + "2015",
                getResources().getString(R.string.winter) + " " + "2015",
                getResources().getString(R.string.autumn) + " " + "2014",
                getResources().getString(R.string.summer) + " " + "2014",
                getResources().getString(R.string.spring) + " " + "2014",
                getResources().getString(R.string.winter) + " " + "2014",
                getResources().getString(R.string.autumn) + " " + "2013",
                getResources().getString(R.string.summer) + " " + "2013",
                getResources().getString(R.string.spring) + " " + "2013",
                getResources().getString(R.string.winter) + " " + "2013"
        };

        // In night mode this builder is replaced by one using the night dialog style, and the
        // first one is discarded unused.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (AppConfig.displayMode == 1) {
            builder = new AlertDialog.Builder(this, R.style.AlertDialogStyleNight);
        }
        // season is passed as the checked item, so the dialog opens with the current choice
        // marked. SeasonSelectListener receives the activity and the labels. Cancel has no
        // listener, so it only closes the dialog.
        builder.setTitle(R.string.select_season)
                .setSingleChoiceItems(array, season, new SeasonSelectListener(this, array))
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }
}
