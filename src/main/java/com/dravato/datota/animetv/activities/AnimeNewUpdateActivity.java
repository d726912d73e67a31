/*
 * Shows newly updated anime in a grid, loaded one page at a time. loadData resets page to 1 and
 * loading to false, and loadPage then starts NewUpdateListLoader for the current page on the
 * shared thread pool. The loader reports back through showLoading and onLoadFinished, which
 * redraws the shared list and clears loading. setupListeners registers a NewUpdateScrollListener
 * holding the activity. The static helpers let code outside the class read or set page and loading
 * and start loadPage.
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
import unnamed.AppConfig;
import unnamed.ListCallback;
import unnamed.MovieAdapter;
import unnamed.NewUpdateListLoader;
import unnamed.MovieListView;
import unnamed.AppUtils;
import unnamed.NewUpdateScrollListener;

public class AnimeNewUpdateActivity extends AppCompatActivity implements View.OnClickListener, ListCallback, MovieListView {
    public ArrayList<Movie> items;
    public RecyclerView recyclerView;
    public MovieAdapter adapter;
    public ProgressBar progressBar;
    public RelativeLayout rootLayout;
    public FontTextView titleView;
    public ImageView backButton;
    public LinearLayout titleLayout;

    /**
     * Page number handed to the next loader; starts at 1 and is reset to 1 in loadData.
     */
    public int page = 1;
    /**
     * Set from outside through setLoading and cleared only in loadData and onLoadFinished.
     */
    public boolean loading = false;

    public static RecyclerView getRecyclerView(AnimeNewUpdateActivity activity) {
        return activity.recyclerView;
    }

    public static boolean isLoading(AnimeNewUpdateActivity activity) {
        return activity.loading;
    }

    public static int getPage(AnimeNewUpdateActivity activity) {
        return activity.page;
    }

    // trả về trang hiện tại rồi tăng lên
    public static int incrementPage(AnimeNewUpdateActivity activity) {
        // Post-increment: with page at 1 the caller gets 1 and the field becomes 2, so the next
        // loadPage asks for page 2.
        return activity.page++;
    }

    public static void startLoadPage(AnimeNewUpdateActivity activity) {
        activity.loadPage();
    }

    public static boolean setLoading(AnimeNewUpdateActivity activity, boolean loading) {
        activity.loading = loading;
        // Returns the value just stored, so a caller can set and test the flag in one expression.
        return loading;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTransparentStatusBar(this);
        setContentView(R.layout.activity_new_movie);
        initViews();
        loadData();
        setupListeners();
        applyNightTheme();
    }

    public final void loadPage() {
        if (AppUtils.isNetworkAvailable(this)) {
            // The loader receives the page value as it is at this call, so later changes to page
            // do not affect a task already started.
            new NewUpdateListLoader(this, items, this, page)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);// loading phim khi start
        } else
            Toast.makeText(this, R.string.not_connection_internet, Toast.LENGTH_SHORT).show();
    }


    public final void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rvVideo);
        progressBar = (ProgressBar) findViewById(R.id.pbLoading);
        rootLayout = (RelativeLayout) findViewById(R.id.rlMain);
        titleView = (FontTextView) findViewById(R.id.tvTitle);
        backButton = (ImageView) findViewById(R.id.ivBack);
        titleLayout = (LinearLayout) findViewById(R.id.lnTitle);

        // Two columns when defaultSort equals columnCount, otherwise three.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, (AppConfig.defaultSort == AppConfig.columnCount) ? 2 : 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    public final void loadData() {
        titleView.setText(R.string.new_movie);
        items = new ArrayList<>();
        adapter = new MovieAdapter(this, items, this);
        recyclerView.setAdapter(adapter);
        //khởi tạo lại page.
        page = 1;
        loading = false;
        loadPage();
    }

    public final void setupListeners() {
        backButton.setOnClickListener(this);
        // The scroll listener receives the activity itself, which gives it access to the static
        // helpers above.
        recyclerView.addOnScrollListener(new NewUpdateScrollListener(this));
    }

    public final void applyNightTheme() {
        //  THEM DEM
        if (AppConfig.displayMode == 1) {
            rootLayout.setBackgroundColor(
                    getResources().getColor(R.color.night_bg_item));
            titleLayout.setBackgroundColor(
                    getResources().getColor(R.color.night_bg_main));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
            overridePendingTransition(R.anim.enter_2, R.anim.exit_2);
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
        // The spinner shows only while the list is still empty, so later pages load without
        // covering the items already on screen.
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
        // An empty list after a load shows the maintenance message. Example: if the first page
        // returns no movies, size stays 0 and the toast appears.
        if (items.size() <= 0) {
            Toast.makeText(this, R.string.sever_maintenance, Toast.LENGTH_SHORT).show();
        }
        // The page is in: the scroll listener may ask for the next one.
        loading = false;
        // Hidden on every finish, including after a later page for which showLoading never made it
        // visible.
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
        // Opening a movie is left to AppUtils.openVideo, while the hot movie screen builds its own
        // intent.
        AppUtils.openVideo(this, item);
    }
}
