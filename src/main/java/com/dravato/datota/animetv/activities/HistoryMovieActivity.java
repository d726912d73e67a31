/*
 * Shows the user's watch history in a three-column grid, paging rows in from
 * AnimeDatabase.getHistory(offset). Every onResume starts HistoryRefreshTask, which reloads from
 * offset 0 and replaces the shown rows. HistoryLoadMoreTask appends the next page, starting at the
 * current row count. The two tasks share historyList, the adapter, the loading flag and the
 * loadMoreTask reference, and a refresh cancels any pending load-more. Static accessors expose the
 * loading flag, the scroll position counts and the main fields to code outside the class, and
 * deleting history goes through a yes/no dialog.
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

import unnamed.AnimeDatabase;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.HistoryDeleteCancelListener;
import unnamed.HistoryDeleteConfirmListener;
import unnamed.HistoryScrollListener;
import unnamed.MovieListView;
import unnamed.Movie;
import unnamed.LongPressMovieAdapter;

public class HistoryMovieActivity extends AppCompatActivity implements View.OnClickListener, MovieListView {
    public RecyclerView recyclerView;
    public LongPressMovieAdapter adapter;
    public ArrayList<Movie> historyList;
    public ProgressBar progressBar;
    public RelativeLayout mainLayout;
    public ImageView backButton;
    public ImageView deleteButton;
    public LinearLayout titleLayout;
    public FontTextView titleText;
    public AnimeDatabase database;
    public GridLayoutManager layoutManager;
    public LinearLayout adsBannerLayout;
    /**
     * Both tasks reset this to false when they finish. This class never sets it to true itself;
     * that only happens through setLoading.
     */
    public boolean loading = false;
    /**
     * Set by a load-more task when it starts, so that a later refresh can cancel it.
     */
    public HistoryLoadMoreTask loadMoreTask;
    /**
     * These counts are written only through the static setters and read through the static
     * getters.
     */
    public int firstVisibleItem, visibleCount, totalCount;

    @Override
    public void onClick(View view) {
        // Dispatches on view IDs rather than on field identity, unlike the favourites screen.
        int id = view.getId();
        if (id == R.id.ivBack) {
            finish();
            overridePendingTransition(R.anim.enter_2, R.anim.exit_2);
        } else if (id == R.id.ivDelete) {
            showDeleteDialog();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTransparentStatusBar(this);
        // Reuses the favourites layout, so the same view IDs are looked up. Its download row is
        // never fetched or changed here.
        setContentView(R.layout.activity_favorite_movie);
        initViews();
        initData();
        setListeners();
        applyNightTheme();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the list also reloads
        // when the user comes back to this screen.
        HistoryRefreshTask refreshTask = new HistoryRefreshTask();
        refreshTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (AppConfig.displayMode == 1)
            builder = new AlertDialog.Builder(this, R.style.AlertDialogStyleNight);
        // Here displayMode == 1 picks both the night style and the night icon. Any other value
        // gets the default style and icon.
        builder.setIcon(AppConfig.displayMode == 1 ? R.drawable.i_warning_night : R.drawable.i_warning)
                .setTitle(getString(R.string.delete_history)).setMessage(R.string.are_you_delete);
        builder.setNegativeButton(R.string.no, new HistoryDeleteCancelListener(this));
        builder.setPositiveButton(R.string.yes, new HistoryDeleteConfirmListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void initViews() {
        recyclerView = findViewById(R.id.rvVideoNew);
        progressBar = findViewById(R.id.pbLoading);
        mainLayout = findViewById(R.id.rlMain);
        backButton = findViewById(R.id.ivBack);
        titleText = findViewById(R.id.tvTitle);
        titleLayout = findViewById(R.id.lnTitle);
        deleteButton = findViewById(R.id.ivDelete);
        adsBannerLayout = findViewById(R.id.lnAdsBanner);
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // The delete button keeps the layout's own icon and opens the confirm dialog directly.
        deleteButton.setVisibility(View.VISIBLE);
    }

    /**
     * Loads no rows; the first load happens in onResume.
     */
    public void initData() {
        database = new AnimeDatabase(this);
        titleText.setText(R.string.history_title);
        AppUtils.loadFacebookBottomBanner(this, adsBannerLayout);
    }

    public void setListeners() {
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // The scroll listener gets this activity, which is how load-more work can be started from
        // outside this class.
        recyclerView.addOnScrollListener(new HistoryScrollListener(this));
    }

    /**
     * Full reload: it fetches from the start in the background, then replaces the shown rows on the UI
     * thread. A load-more still running then took its offset from the rows replaced, so it is cancelled.
     */
    private class HistoryRefreshTask extends AsyncTask<Void, Void, Void> {
        /**
         * Each task instance collects its rows privately and hands them to historyList only on the
         * UI thread.
         */
        private final ArrayList<Movie> movies = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // Offset 0 asks for the first page; the page size is whatever getHistory returns.
                movies.addAll(database.getHistory(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (historyList == null) {
                historyList = new ArrayList<>();
            } else {
                historyList.clear();
            }
            historyList.addAll(movies);
            // cancel(false) does not interrupt a running query. A cancelled AsyncTask gets
            // onCancelled instead of onPostExecute, so rows based on the old offset are not
            // appended.
            if (loadMoreTask != null) loadMoreTask.cancel(false);
            loading = false;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new LongPressMovieAdapter(HistoryMovieActivity.this, historyList, HistoryMovieActivity.this);
                recyclerView.setAdapter(adapter);
            }
            // An empty result after a refresh shows the "no history" toast; the grid still gets an
            // adapter over the empty list.
            if (historyList == null || historyList.size() <= 0)
                Toast.makeText(HistoryMovieActivity.this, R.string.no_history, Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        }
    }

    ///click cho item
    @Override
    public void openVideo(Movie movie) {
        AppUtils.openVideo(this, movie);
    }

    /**
     * Left empty, so item menu clicks do nothing here.
     */
    @Override
    public void onMovieMenuClick(Movie movie) {

    }

    /**
     * Load-more step. Unlike HistoryRefreshTask it keeps existing rows and asks for more, starting
     * from the current count; the rows are added on the UI thread.
     */
    public class HistoryLoadMoreTask extends AsyncTask<Void, Void, Void> {
        private final ArrayList<Movie> movies = new ArrayList<>();
        private int offset;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            // The offset is read on the UI thread before the query. For example, with 24 rows
            // shown the task asks for getHistory(24).
            offset = historyList == null ? 0 : historyList.size();
            // Registering here, before doInBackground, lets a refresh that finishes first cancel
            // this task.
            loadMoreTask = this;
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                movies.addAll(database.getHistory(offset));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            loading = false;
            if (historyList == null) {
                historyList = new ArrayList<>();
            }
            // New rows go after the existing ones. notifyDataSetChanged rebinds the whole grid
            // rather than just the new range.
            historyList.addAll(movies);
            // notify adapter movie was inserted
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new LongPressMovieAdapter(HistoryMovieActivity.this, historyList, HistoryMovieActivity.this);
                recyclerView.setAdapter(adapter);
            }
            // The toast appears only if the list is still empty after the append.
            if (historyList == null || historyList.size() <= 0)
                Toast.makeText(HistoryMovieActivity.this, R.string.no_history, Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Only displayMode 1 changes the main and title backgrounds; any other value keeps the
     * layout's colours.
     */
    public final void applyNightTheme() {
        if (AppConfig.displayMode == 1) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            titleLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_main));
        }
    }

    /**
     * Static accessors take the activity as an argument and read or write its fields directly.
     */
    public static ArrayList getHistoryList(HistoryMovieActivity historyMovieActivity) {
        return historyMovieActivity.historyList;
    }

    public static ArrayList setHistoryList(HistoryMovieActivity historyMovieActivity, ArrayList arrayList) {
        historyMovieActivity.historyList = arrayList;
        return arrayList;
    }

    /**
     * Returns the value it stores, like an assignment expression.
     */
    public static boolean setLoading(HistoryMovieActivity historyMovieActivity, boolean loading) {
        historyMovieActivity.loading = loading;
        return loading;
    }

    public static AnimeDatabase getDatabase(HistoryMovieActivity historyMovieActivity) {
        return historyMovieActivity.database;
    }

    public static LongPressMovieAdapter getAdapter(HistoryMovieActivity historyMovieActivity) {
        return historyMovieActivity.adapter;
    }

    public static RecyclerView getRecyclerView(HistoryMovieActivity historyMovieActivity) {
        return historyMovieActivity.recyclerView;
    }

    public static ProgressBar getProgressBar(HistoryMovieActivity historyMovieActivity) {
        return historyMovieActivity.progressBar;
    }

    public static LongPressMovieAdapter setAdapter(HistoryMovieActivity historyMovieActivity, LongPressMovieAdapter adapter) {
        historyMovieActivity.adapter = adapter;
        return adapter;
    }

    /**
     * Stores the visible count used in the paging check; nothing in this class reads it except
     * getVisibleCount.
     */
    public static int setVisibleCount(HistoryMovieActivity historyMovieActivity, int visibleCount) {
        historyMovieActivity.visibleCount = visibleCount;
        return visibleCount;
    }

    public static GridLayoutManager getLayoutManager(HistoryMovieActivity historyMovieActivity) {
        return historyMovieActivity.layoutManager;
    }

    public static int setFirstVisibleItem(HistoryMovieActivity historyMovieActivity, int firstVisibleItem) {
        historyMovieActivity.firstVisibleItem = firstVisibleItem;
        return firstVisibleItem;
    }

    public static int setTotalCount(HistoryMovieActivity historyMovieActivity, int totalCount) {
        historyMovieActivity.totalCount = totalCount;
        return totalCount;
    }

    public static int getTotalCount(HistoryMovieActivity historyMovieActivity) {
        return historyMovieActivity.totalCount;
    }

    public static boolean isLoading(HistoryMovieActivity historyMovieActivity) {
        return historyMovieActivity.loading;
    }

    public static int getVisibleCount(HistoryMovieActivity historyMovieActivity) {
        return historyMovieActivity.visibleCount;
    }

    /* GET VISIBLE ITEM */
    public static int getFirstVisibleItem(HistoryMovieActivity historyMovieActivity) {
        return historyMovieActivity.firstVisibleItem;
    }
}
