/*
 * Shows ranked anime charts in two button groups, time-based charts and user-rating charts, and
 * lists the results in a one-column list and a three-column grid. onCreate calls bindViews, then
 * initData, then setClickListeners, then applyNightTheme; initData reads the URLs and starting tab
 * from SiteUrls and calls loadSelectedTab to start the first load. Each load, whether from
 * loadSelectedTab or from a button click in onClick, runs a TopChartTask or ChartCategoryTask on
 * the thread pool, handing it the shared gridItems list and this activity as its callback.
 * onLoadFinished, showVideoList and refreshAdapter then bind or refresh the adapters over those
 * lists. The tab chosen in showSortDialog is stored in selectedTab, and static helpers let other
 * classes read it, write it and rerun loadSelectedTab.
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

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.SiteUrls;
import unnamed.VideoGridAdapter;
import unnamed.SortChoiceListener;
import unnamed.VideoListAdapter;
import unnamed.HotListView;
import unnamed.ListCallback;
import unnamed.MovieListView;
import unnamed.Movie;
import unnamed.ChartCategoryTask;
import unnamed.TopChartTask;

/**
 * The activity is its own click listener and the callback for the chart tasks and both adapters,
 * which all receive `this` when they are created.
 */
public class TopChartActivity extends AppCompatActivity implements View.OnClickListener, MovieListView, HotListView, ListCallback {
    /**
     * Single-column list bound to listItems through listAdapter; shown by showVideoList and
     * refreshAdapter.
     */
    public RecyclerView videoRecycler;
    /**
     * Three-column grid bound to gridItems through gridAdapter; shown by onLoadFinished and
     * refreshAdapter.
     */
    public RecyclerView videoGridRecycler;
    public ProgressBar loadingBar;
    /**
     * Both adapters stay null until the first result arrives, are then built once, and are
     * refreshed with notifyDataSetChanged after that.
     */
    public VideoGridAdapter gridAdapter;
    public VideoListAdapter listAdapter;
    /**
     * In this class listItems is only created and handed to VideoListAdapter. gridItems is passed
     * to every chart task and to gridAdapter, so all of them work on one list object.
     */
    public List<Movie> listItems;
    public List<Movie> gridItems;
    /**
     * Base for the time group: a query such as "/?order=view" is appended to it.
     */
    public String baseUrl;
    /**
     * Base for the rating group: a fixed path is appended to it rather than a query.
     */
    public String categoryUrl;
    public LinearLayout categoryLayout;
    public LinearLayout userRateLayout;
    /**
     * The first four make up the time group and the last three the rating group; each group is
     * restyled as a whole so that only one button in it is highlighted.
     */
    public FontTextView weekText, monthText, yearText, dayText, mostViewText, mostFavoriteText, bestText;
    public LinearLayout titleLayout;
    public LinearLayout adsBannerLayout;
    public LinearLayout catAnimeLayout;
    /**
     * These buttons are styled only in applyNightTheme. Their container catAnimeLayout is hidden
     * by both bindViews and loadSelectedTab.
     */
    public FontTextView catWeekText, catMonthText, catYearText, catSeasonText, catDayText, catAllText;
    public RelativeLayout rootLayout;
    public ImageView backButton;
    public ImageView optionButton;
    public FontTextView titleText;
    public LinearLayout mainLayout;
    /**
     * 0 selects the time group and 1 the rating group. The value is also the checked index in the
     * two-item sort dialog, so the order of those items must match these values.
     */
    public int selectedTab = 0;

    /**
     * Static accessor that lets other classes read the chosen tab without a field reference.
     */
    public static int getSelectedTab(TopChartActivity activity) {
        return activity.selectedTab;
    }

    /**
     * Static entry point to rerun the load for whatever selectedTab currently holds.
     */
    public static void reloadSelectedTab(TopChartActivity activity) {
        activity.loadSelectedTab();
    }

    /**
     * Returns the value it stored, so a caller can set the tab and use the value in one
     * expression.
     */
    public static int setSelectedTab(TopChartActivity activity, int selectedTab) {
        activity.selectedTab = selectedTab;
        return selectedTab;
    }

    @Override
    public void showLoading() {
        // Hides both recyclers while a load runs; onLoadFinished or showVideoList makes a recycler
        // visible again.
        loadingBar.setVisibility(View.VISIBLE);
        videoRecycler.setVisibility(View.GONE);
        videoGridRecycler.setVisibility(View.GONE);
    }

    /**
     * Swaps the progress bar for the list. The first call builds listAdapter over listItems; later
     * calls only notify it, because listItems stays the same object. Both paths scroll back to the
     * top so a new chart starts at its first entry.
     */
    public void showVideoList() {
        try {
            loadingBar.setVisibility(View.GONE);
            videoRecycler.setVisibility(View.VISIBLE);
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
                videoRecycler.scrollToPosition(0);

            } else {
                listAdapter = new VideoListAdapter(this, listItems, this);
                videoRecycler.setAdapter(listAdapter);
                videoRecycler.scrollToPosition(0);
            }
            // A null or empty list still leaves the empty recycler on screen, with a maintenance
            // toast added; the branch for a filled list does nothing more.
            if (listItems != null && listItems.size() > 0) {

            } else {
                Toast.makeText(this, R.string.sever_maintenance, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onLoadFinished() {
        // Grid version of showVideoList. It does not touch videoRecycler, so after showLoading has
        // hidden the list, only the grid comes back.
        try {
            videoGridRecycler.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
                videoGridRecycler.scrollToPosition(0);
            } else {
                gridAdapter = new VideoGridAdapter(this, gridItems, this);
                videoGridRecycler.setAdapter(gridAdapter);
                videoGridRecycler.scrollToPosition(0);
            }
            // A null or empty gridItems shows the maintenance toast, for example when a task adds
            // no entries to the list.
            if (gridItems != null && gridItems.size() > 0) {

            } else {
                Toast.makeText(this, R.string.sever_maintenance, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void refreshAdapter() {
        try {
            videoRecycler.setVisibility(View.VISIBLE);
            videoGridRecycler.setVisibility(View.VISIBLE);
            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
            } else {
                gridAdapter = new VideoGridAdapter(this, gridItems, this);
                videoGridRecycler.setAdapter(gridAdapter);
            }
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            } else {
                listAdapter = new VideoListAdapter(this, listItems, this);
                videoRecycler.setAdapter(listAdapter);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Each chart button restyles its whole group so exactly one button in that group is
     * highlighted, then starts a load for that chart. The group not on screen keeps its current
     * styling. Night drawables and white text are used only when AppConfig.displayMode is 1.
     */
    @Override
    public void onClick(View view) {
        if (view == dayText) {
            if (AppConfig.displayMode == 1) {
                dayText.setBackgroundResource(R.drawable.bg_item_enable_rect_night);
                weekText.setBackgroundResource(R.drawable.bg_item_night);
                yearText.setBackgroundResource(R.drawable.bg_item_night);
                monthText.setBackgroundResource(R.drawable.bg_item_night);
                dayText.setTextColor(getResources().getColor(R.color.colorWhite));
                weekText.setTextColor(getResources().getColor(R.color.colorWhite));
                monthText.setTextColor(getResources().getColor(R.color.colorWhite));
                yearText.setTextColor(getResources().getColor(R.color.colorWhite));
            } else {
                dayText.setBackgroundResource(R.drawable.bg_item_enable_rect);
                weekText.setBackgroundResource(R.drawable.bg_item_rect);
                yearText.setBackgroundResource(R.drawable.bg_item_rect);
                monthText.setBackgroundResource(R.drawable.bg_item_rect);
                dayText.setTextColor(getResources().getColor(R.color.colorText));
                weekText.setTextColor(getResources().getColor(R.color.colorText));
                monthText.setTextColor(getResources().getColor(R.color.colorText));
                yearText.setTextColor(getResources().getColor(R.color.colorText));
            }

            // Every click starts a new task. Earlier tasks are not cancelled and get the same
            // gridItems list, so the results shown depend on the order in which the tasks finish.
            TopChartTask chartTask = new TopChartTask(this, gridItems, this);
            chartTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, baseUrl + "/?order=view");

        } else if (view == weekText) {
            if (AppConfig.displayMode == 1) {
                weekText.setBackgroundResource(R.drawable.bg_item_enable_rect_night);
                monthText.setBackgroundResource(R.drawable.bg_item_night);
                yearText.setBackgroundResource(R.drawable.bg_item_night);
                dayText.setBackgroundResource(R.drawable.bg_item_night);
                weekText.setTextColor(getResources().getColor(R.color.colorWhite));
                monthText.setTextColor(getResources().getColor(R.color.colorWhite));
                dayText.setTextColor(getResources().getColor(R.color.colorWhite));
                yearText.setTextColor(getResources().getColor(R.color.colorWhite));
            } else {
                weekText.setBackgroundResource(R.drawable.bg_item_enable_rect);
                monthText.setBackgroundResource(R.drawable.bg_item_rect);
                yearText.setBackgroundResource(R.drawable.bg_item_rect);
                dayText.setBackgroundResource(R.drawable.bg_item_rect);
                weekText.setTextColor(getResources().getColor(R.color.colorText));
                monthText.setTextColor(getResources().getColor(R.color.colorText));
                dayText.setTextColor(getResources().getColor(R.color.colorText));
                yearText.setTextColor(getResources().getColor(R.color.colorText));
            }

            TopChartTask chartTask = new TopChartTask(this, gridItems, this);
            // Same pattern as the day button, with a different order query on baseUrl.
            chartTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, baseUrl + "/?order=publish_date");

        } else if (view == monthText) {
            if (AppConfig.displayMode == 1) {
                monthText.setBackgroundResource(R.drawable.bg_item_enable_rect_night);
                weekText.setBackgroundResource(R.drawable.bg_item_night);
                yearText.setBackgroundResource(R.drawable.bg_item_night);
                dayText.setBackgroundResource(R.drawable.bg_item_night);
                monthText.setTextColor(getResources().getColor(R.color.colorWhite));
                weekText.setTextColor(getResources().getColor(R.color.colorWhite));
                dayText.setTextColor(getResources().getColor(R.color.colorWhite));
                yearText.setTextColor(getResources().getColor(R.color.colorWhite));
            } else {
                monthText.setBackgroundResource(R.drawable.bg_item_enable_rect);
                weekText.setBackgroundResource(R.drawable.bg_item_rect);
                yearText.setBackgroundResource(R.drawable.bg_item_rect);
                dayText.setBackgroundResource(R.drawable.bg_item_rect);
                monthText.setTextColor(getResources().getColor(R.color.colorText));
                weekText.setTextColor(getResources().getColor(R.color.colorText));
                dayText.setTextColor(getResources().getColor(R.color.colorText));
                yearText.setTextColor(getResources().getColor(R.color.colorText));
            }

            TopChartTask chartTask = new TopChartTask(this, gridItems, this);
            chartTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, baseUrl + "/?order=name");

        } else if (view == yearText) {
            if (AppConfig.displayMode == 1) {
                yearText.setBackgroundResource(R.drawable.bg_item_enable_rect_night);
                weekText.setBackgroundResource(R.drawable.bg_item_night);
                dayText.setBackgroundResource(R.drawable.bg_item_night);
                monthText.setBackgroundResource(R.drawable.bg_item_night);
                yearText.setTextColor(getResources().getColor(R.color.colorWhite));
                weekText.setTextColor(getResources().getColor(R.color.colorWhite));
                dayText.setTextColor(getResources().getColor(R.color.colorWhite));
                monthText.setTextColor(getResources().getColor(R.color.colorWhite));
            } else {
                yearText.setBackgroundResource(R.drawable.bg_item_enable_rect);
                weekText.setBackgroundResource(R.drawable.bg_item_rect);
                dayText.setBackgroundResource(R.drawable.bg_item_rect);
                monthText.setBackgroundResource(R.drawable.bg_item_rect);
                yearText.setTextColor(getResources().getColor(R.color.colorText));
                weekText.setTextColor(getResources().getColor(R.color.colorText));
                dayText.setTextColor(getResources().getColor(R.color.colorText));
                monthText.setTextColor(getResources().getColor(R.color.colorText));
            }

            TopChartTask chartTask = new TopChartTask(this, gridItems, this);
            // The year button sends its own order query; the styling above again leaves only this
            // button highlighted.
            chartTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, baseUrl + "/?order=publish_year");

        } else if (view == mostViewText) {
            if (AppConfig.displayMode == 1) {
                mostViewText.setBackgroundResource(R.drawable.bg_item_enable_rect_night);
                mostFavoriteText.setBackgroundResource(R.drawable.bg_item_night);
                bestText.setBackgroundResource(R.drawable.bg_item_night);
                mostViewText.setTextColor(getResources().getColor(R.color.colorWhite));
                mostFavoriteText.setTextColor(getResources().getColor(R.color.colorWhite));
                bestText.setTextColor(getResources().getColor(R.color.colorWhite));
            } else {
                mostViewText.setBackgroundResource(R.drawable.bg_item_enable_rect);
                mostFavoriteText.setBackgroundResource(R.drawable.bg_item_rect);
                bestText.setBackgroundResource(R.drawable.bg_item_rect);
                mostViewText.setTextColor(getResources().getColor(R.color.colorText));
                mostFavoriteText.setTextColor(getResources().getColor(R.color.colorText));
                bestText.setTextColor(getResources().getColor(R.color.colorText));
            }

            // The most-viewed, most-favorite and best buttons append a fixed path to categoryUrl
            // instead of a query, and run ChartCategoryTask rather than TopChartTask.
            ChartCategoryTask chartTask = new ChartCategoryTask(this, gridItems, this);
            // Same path that loadSelectedTab uses when selectedTab is 1, so a click on this button
            // repeats the tab's first load.
            chartTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, categoryUrl + "/danh-sach/xem-nhieu-nhat");

        } else if (view == mostFavoriteText) {
            if (AppConfig.displayMode == 1) {
                mostViewText.setBackgroundResource(R.drawable.bg_item_night);
                mostFavoriteText.setBackgroundResource(R.drawable.bg_item_enable_rect_night);
                bestText.setBackgroundResource(R.drawable.bg_item_night);
                mostViewText.setTextColor(getResources().getColor(R.color.colorWhite));
                mostFavoriteText.setTextColor(getResources().getColor(R.color.colorWhite));
                bestText.setTextColor(getResources().getColor(R.color.colorWhite));
            } else {
                mostViewText.setBackgroundResource(R.drawable.bg_item_rect);
                mostFavoriteText.setBackgroundResource(R.drawable.bg_item_enable_rect);
                bestText.setBackgroundResource(R.drawable.bg_item_rect);
                mostViewText.setTextColor(getResources().getColor(R.color.colorText));
                mostFavoriteText.setTextColor(getResources().getColor(R.color.colorText));
                bestText.setTextColor(getResources().getColor(R.color.colorText));
            }
            ChartCategoryTask chartTask = new ChartCategoryTask(this, gridItems, this);
            // Second rating chart: same task type and base URL, with a different path.
            chartTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, categoryUrl + "/danh-sach/anime-yeu-thich");
        } else if (view == bestText) {

            if (AppConfig.displayMode == 1) {
                mostViewText.setBackgroundResource(R.drawable.bg_item_night);
                mostFavoriteText.setBackgroundResource(R.drawable.bg_item_night);
                bestText.setBackgroundResource(R.drawable.bg_item_enable_rect_night);
                mostViewText.setTextColor(getResources().getColor(R.color.colorWhite));
                mostFavoriteText.setTextColor(getResources().getColor(R.color.colorWhite));
                bestText.setTextColor(getResources().getColor(R.color.colorWhite));
            } else {
                mostViewText.setBackgroundResource(R.drawable.bg_item_rect);
                mostFavoriteText.setBackgroundResource(R.drawable.bg_item_rect);
                bestText.setBackgroundResource(R.drawable.bg_item_enable_rect);
                mostViewText.setTextColor(getResources().getColor(R.color.colorText));
                mostFavoriteText.setTextColor(getResources().getColor(R.color.colorText));
                bestText.setTextColor(getResources().getColor(R.color.colorText));
            }
            ChartCategoryTask chartTask = new ChartCategoryTask(this, gridItems, this);
            // Third rating chart; the styling above leaves only bestText highlighted.
            chartTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, categoryUrl + "/danh-sach/anime-hay-nhat");
        } else if (view == backButton) {
            // The transition is set right after finish so that it applies to this activity's exit
            // animation.
            finish();
            overridePendingTransition(R.anim.enter_2, R.anim.exit_2);
        } else if (view == optionButton) {
            // Tab changes go through the sort dialog; clicking a button inside the visible group
            // never changes selectedTab.
            showSortDialog();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Sets the status bar style before setContentView, so it applies to the layout from the
        // start.
        super.onCreate(savedInstanceState);
        AppUtils.applyTransparentStatusBar(this);
        setContentView(R.layout.activity_top_chart);
        // bindViews must run first: initData writes titleText and adsBannerLayout, and
        // loadSelectedTab restyles buttons and hides layouts, so any of these would throw on null
        // fields.
        bindViews();
        initData();
        setClickListeners();
        // Runs after the first load has been started, so in night mode its colors replace the ones
        // loadSelectedTab has just set.
        applyNightTheme();
    }

    @Override
    public void onResume() {
        // Nothing is reloaded on resume; a chart is loaded only from initData, the sort dialog
        // path or a button click.
        super.onResume();
    }


    /**
     * Shows the group for selectedTab, hides the other two containers, highlights that group's
     * first button and starts its first load. Any value other than 0 or 1 changes no visibility
     * and starts no load.
     */
    public final void loadSelectedTab() {
        if (selectedTab == 0) {
            categoryLayout.setVisibility(View.VISIBLE);
            catAnimeLayout.setVisibility(View.GONE);
            userRateLayout.setVisibility(View.GONE);
            if (AppConfig.displayMode == 1) {
                weekText.setBackgroundResource(R.drawable.bg_item_night);
                monthText.setBackgroundResource(R.drawable.bg_item_night);
                yearText.setBackgroundResource(R.drawable.bg_item_night);
                dayText.setBackgroundResource(R.drawable.bg_item_enable_rect_night);
                weekText.setTextColor(getResources().getColor(R.color.colorWhite));
                monthText.setTextColor(getResources().getColor(R.color.colorWhite));
                dayText.setTextColor(getResources().getColor(R.color.colorWhite));
                yearText.setTextColor(getResources().getColor(R.color.colorWhite));
            } else {
                weekText.setBackgroundResource(R.drawable.bg_item_rect);
                monthText.setBackgroundResource(R.drawable.bg_item_rect);
                yearText.setBackgroundResource(R.drawable.bg_item_rect);
                dayText.setBackgroundResource(R.drawable.bg_item_enable_rect);
                weekText.setTextColor(getResources().getColor(R.color.colorText));
                monthText.setTextColor(getResources().getColor(R.color.colorText));
                dayText.setTextColor(getResources().getColor(R.color.colorText));
                yearText.setTextColor(getResources().getColor(R.color.colorText));
            }

            // TopChartActivity.this is the same object as `this` here; it is passed both as
            // context and as the callback.
            TopChartTask chartTask = new TopChartTask(TopChartActivity.this, gridItems, TopChartActivity.this);
            // Default time chart. It uses the same query as a click on dayText, which is why
            // dayText is the highlighted button.
            chartTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, baseUrl + "/?order=view");
        } else if (selectedTab == 1) {
            categoryLayout.setVisibility(View.GONE);
            catAnimeLayout.setVisibility(View.GONE);
            // Only the rating group stays visible; the time group and catAnimeLayout are hidden.
            userRateLayout.setVisibility(View.VISIBLE);
            if (AppConfig.displayMode == 1) {
                mostViewText.setBackgroundResource(R.drawable.bg_item_enable_rect_night);
                mostFavoriteText.setBackgroundResource(R.drawable.bg_item_night);
                bestText.setBackgroundResource(R.drawable.bg_item_night);
                mostViewText.setTextColor(getResources().getColor(R.color.colorWhite));
                mostFavoriteText.setTextColor(getResources().getColor(R.color.colorWhite));
                bestText.setTextColor(getResources().getColor(R.color.colorWhite));
            } else {
                mostViewText.setBackgroundResource(R.drawable.bg_item_enable_rect);
                mostFavoriteText.setBackgroundResource(R.drawable.bg_item_rect);
                bestText.setBackgroundResource(R.drawable.bg_item_rect);
                mostViewText.setTextColor(getResources().getColor(R.color.colorText));
                mostFavoriteText.setTextColor(getResources().getColor(R.color.colorText));
                bestText.setTextColor(getResources().getColor(R.color.colorText));
            }
            // The first rating chart, matching mostViewText, which is highlighted above.
            ChartCategoryTask chartTask = new ChartCategoryTask(this, gridItems, this);
            chartTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, categoryUrl + "/danh-sach/xem-nhieu-nhat");
        }
    }

    /**
     * Each lookup expects the id to exist in activity_top_chart. A missing id leaves the field
     * null, and the first call on it later in this method or in initData throws.
     */
    public final void bindViews() {
        titleLayout = (LinearLayout) findViewById(R.id.lnTitle);
        videoRecycler = (RecyclerView) findViewById(R.id.rvVideo);
        videoGridRecycler = (RecyclerView) findViewById(R.id.rvVideoS2);
        loadingBar = (ProgressBar) findViewById(R.id.pbLoading);
        categoryLayout = (LinearLayout) findViewById(R.id.lnCategory);
        userRateLayout = (LinearLayout) findViewById(R.id.lnUserRate);
        weekText = (FontTextView) findViewById(R.id.tvWeek);
        monthText = (FontTextView) findViewById(R.id.tvMonth);
        yearText = (FontTextView) findViewById(R.id.tvYear);
        dayText = (FontTextView) findViewById(R.id.tvDay);
        mostViewText = (FontTextView) findViewById(R.id.tvMostView);
        mostFavoriteText = (FontTextView) findViewById(R.id.tvMostFavorite);
        bestText = (FontTextView) findViewById(R.id.tvBest);
        adsBannerLayout = (LinearLayout) findViewById(R.id.lnAdsBanner);

        catAnimeLayout = (LinearLayout) findViewById(R.id.lnCatAnime);
        catWeekText = (FontTextView) findViewById(R.id.tvCatWeek);
        catMonthText = (FontTextView) findViewById(R.id.tvCatMonth);
        catYearText = (FontTextView) findViewById(R.id.tvCatYear);
        catSeasonText = (FontTextView) findViewById(R.id.tvCatSeason);
        catAllText = (FontTextView) findViewById(R.id.tvCatAll);
        catDayText = (FontTextView) findViewById(R.id.tvCatDay);

        backButton = (ImageView) findViewById(R.id.ivBack);
        optionButton = (ImageView) findViewById(R.id.ivOption);
        titleText = (FontTextView) findViewById(R.id.tvTitle);

        // A span count of 1 makes this grid behave as a plain vertical list.
        videoRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        // With a view cache size of 0, rows scrolled off screen are not kept in the cache and go
        // straight back to the recycled pool.
        videoRecycler.setItemViewCacheSize(0);
        // Fixed size tells the RecyclerView that adapter changes do not change its own size, so
        // notifyDataSetChanged does not trigger a new layout of the parent.
        videoRecycler.setHasFixedSize(true);
        // Nested scrolling is turned off so these recyclers do not take part in nested scrolling
        // with the views around them.
        videoRecycler.setNestedScrollingEnabled(false);

        // Three items per row for the grid results.
        videoGridRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        videoGridRecycler.setItemViewCacheSize(0);
        videoGridRecycler.setHasFixedSize(true);
        videoGridRecycler.setNestedScrollingEnabled(false);

        // Starting visibility before any tab is known; loadSelectedTab sets these again from
        // selectedTab.
        categoryLayout.setVisibility(View.VISIBLE);
        catAnimeLayout.setVisibility(View.GONE);
        userRateLayout.setVisibility(View.GONE);

        rootLayout = (RelativeLayout) findViewById(R.id.rlMain);
        mainLayout = (LinearLayout) findViewById(R.id.lnMain);

    }

    public final void showSortDialog() {
        // The item order must follow the selectedTab values: index 0 is the time chart and index 1
        // the user chart.
        String[] chartTypes = new String[]{
                getResources().getString(R.string.top_chart_time),
                getResources().getString(R.string.top_chart_user),
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // The night dialog style replaces the default builder only when AppConfig.displayMode is
        // 1.
        if (AppConfig.displayMode == 1) {
            // The night dialog style replaces the default builder only when AppConfig.displayMode
            // is 1.
            builder = new AlertDialog.Builder(this, R.style.AlertDialogStyleNight);
        }
        // The current selectedTab is shown as the checked item. SortChoiceListener gets this
        // activity to handle a pick; the cancel button has no listener and only dismisses the
        // dialog.
        builder.setTitle(R.string.select_topic).setSingleChoiceItems(chartTypes, selectedTab, new SortChoiceListener(this))
                .setNegativeButton(R.string.cancel, null).create().show();
    }

    /**
     * Both lists are created before loadSelectedTab runs, because that call passes gridItems to
     * the load task straight away. The URLs and the starting tab come from SiteUrls and
     * must be set before the first load.
     */
    public final void initData() {
        titleText.setText(R.string.top_chart);
        // Base for the time-group queries.
        baseUrl = SiteUrls.getConfigNewAnime3();
        // Base for the rating-group paths.
        categoryUrl = SiteUrls.getConfigDomain5();
        gridItems = new ArrayList<Movie>();
        listItems = new ArrayList<Movie>();
        // Decides which branch loadSelectedTab runs; a value outside 0 and 1 leaves the screen
        // with no load.
        selectedTab = SiteUrls.getTopChartType();
        // Loads a banner into adsBannerLayout. This happens before the first chart load is
        // started, in the same onCreate pass.
        AppUtils.loadFacebookRectBanner(this, adsBannerLayout);
        loadSelectedTab();
    }

    public final void setClickListeners() {
        // Every view here is sent to onClick, which tells them apart by comparing references, so a
        // new button needs both a listener here and its own branch in onClick.
        weekText.setOnClickListener(this);
        monthText.setOnClickListener(this);
        yearText.setOnClickListener(this);
        dayText.setOnClickListener(this);
        catWeekText.setOnClickListener(this);
        catMonthText.setOnClickListener(this);
        catYearText.setOnClickListener(this);
        catSeasonText.setOnClickListener(this);
        catAllText.setOnClickListener(this);
        catDayText.setOnClickListener(this);
        mostFavoriteText.setOnClickListener(this);
        mostViewText.setOnClickListener(this);
        bestText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        optionButton.setOnClickListener(this);
    }

    /**
     * Applies the night colors only when AppConfig.displayMode is 1; otherwise the colors defined
     * in the layout stay. In night mode the day buttons of both the time group and the cat group
     * end up highlighted.
     */
    public final void applyNightTheme() {
        if (AppConfig.displayMode == 1) {
            // Containers use night_bg_item and the title bar uses night_bg_main, so the title
            // stays visually separate from the content.
            mainLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            catAnimeLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            userRateLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            categoryLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            titleLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_main));

            // In the cat group the day button is the one highlighted.
            catDayText.setBackgroundResource(R.drawable.bg_item_enable_rect_night);
            catAllText.setBackgroundResource(R.drawable.bg_item_night);
            catWeekText.setBackgroundResource(R.drawable.bg_item_night);
            catMonthText.setBackgroundResource(R.drawable.bg_item_night);
            catYearText.setBackgroundResource(R.drawable.bg_item_night);
            catSeasonText.setBackgroundResource(R.drawable.bg_item_night);
            catAllText.setTextColor(getResources().getColor(R.color.colorWhite));
            catWeekText.setTextColor(getResources().getColor(R.color.colorWhite));
            catSeasonText.setTextColor(getResources().getColor(R.color.colorWhite));
            catMonthText.setTextColor(getResources().getColor(R.color.colorWhite));
            catYearText.setTextColor(getResources().getColor(R.color.colorWhite));
            catDayText.setTextColor(getResources().getColor(R.color.colorWhite));

            // Resets the time group with dayText highlighted whatever selectedTab holds. When
            // selectedTab is 1 that group is hidden, so the reset does not show until the group is
            // visible again.
            weekText.setBackgroundResource(R.drawable.bg_item_night);
            monthText.setBackgroundResource(R.drawable.bg_item_night);
            yearText.setBackgroundResource(R.drawable.bg_item_night);
            dayText.setBackgroundResource(R.drawable.bg_item_enable_rect_night);
            weekText.setTextColor(getResources().getColor(R.color.colorWhite));
            monthText.setTextColor(getResources().getColor(R.color.colorWhite));
            dayText.setTextColor(getResources().getColor(R.color.colorWhite));
            yearText.setTextColor(getResources().getColor(R.color.colorWhite));
        }
    }

    /**
     * Empty, so a failed load leaves the views as they are, including a visible progress bar if
     * showLoading ran first.
     */
    public void onLoadFailed() {

    }

    @Override
    public void onPagesLoaded(int newIndex) {

    }

    /**
     * Status changes are ignored here.
     */
    public void onStatusChanged(int status) {

    }

    @Override
    public void onMovieMenuClick(Movie movie) {

    }

    @Override
    public void openVideo(Movie movie) {
        // Both adapters get this activity as their third argument, which is how a tapped item
        // reaches this method and opens the video with this activity as the context.
        AppUtils.openVideo(this, movie);
    }

}
