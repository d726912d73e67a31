/*
 * Lists anime by genre in a grid, with five fixed genre tabs and a sixth tab that opens a
 * single-choice dialog over every genre. initGenres builds one Episode per entry of
 * AppConfig.categoryLabels, each holding eight links made from a site domain and the genre's slug,
 * and then loads the genre at selectedGenre. loadGenre restyles the tabs so the selected one
 * stands out, then runs a FilmLoadTask with the shared movies list, the current page and that
 * Episode. The activity is passed to the task as its view, and showLoading, onLoadFinished and
 * refreshAdapter update the screen. Tab clicks change selectedGenre and reset page, the dialog
 * hands the activity to a GenreSelectListener, and static accessors expose page, selectedGenre and
 * loading outside the instance.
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
import unnamed.Episode;
import unnamed.FilmLoadTask;
import unnamed.GenreScrollListener;
import unnamed.GenreSelectListener;
import unnamed.Movie;
import unnamed.ListCallback;
import unnamed.MovieAdapter;
import unnamed.MovieListView;
import unnamed.AppUtils;
import unnamed.SiteUrls;

public class AnimeGenreActivity extends AppCompatActivity
        implements View.OnClickListener, MovieListView, ListCallback {
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public LinearLayout mainLayout;
    public ImageView backButton;

    public FontTextView titleView;
    public LinearLayout menuLayout;
    public LinearLayout titleLayout;
    public LinearLayout adsBannerLayout;

    /**
     * Tabs 1 to 5 stand for genre indexes 0 to 4; moreTab opens the genre dialog instead of
     * loading anything itself.
     */
    public FontTextView genreTab1, genreTab2, genreTab3, genreTab4, genreTab5, moreTab;

    /**
     * Stays null until onLoadFinished or refreshAdapter first creates it, because initGenres sets
     * no adapter on the list.
     */
    public MovieAdapter adapter;
    /**
     * Shared with every FilmLoadTask, and with the adapter once that is created.
     */
    public ArrayList<Movie> movies;
    /**
     * Index into genres and the checked row in the dialog; applyTheme highlights tab 1 to 5 for
     * values 0 to 4 and moreTab for any other value.
     */
    public int selectedGenre = 0;
    /**
     * Page sent with the next FilmLoadTask; every tab click sets it back to 1.
     */
    public int page = 1;
    public boolean loading = false;
    /**
     * One Episode per genre, used here only to hold the genre's name and its eight links.
     */
    public ArrayList<Episode> genres;

    // Static accessors for the activity's state
    public static RecyclerView getRecyclerView(AnimeGenreActivity activity) {
        return activity.recyclerView;
    }

    public static boolean isLoading(AnimeGenreActivity activity) {
        return activity.loading;
    }

    public static int getPage(AnimeGenreActivity activity) {
        return activity.page;
    }

    // Returns the current page, then advances it
    public static int incrementPage(AnimeGenreActivity activity) {
        // With page 3 the caller gets 3 and page becomes 4.
        return activity.page++;
    }

    /**
     * Loads genres.get(selectedGenre), so selectedGenre must already be a valid index into genres.
     */
    public static void loadSelectedGenreFor(AnimeGenreActivity activity) {
        activity.loadSelectedGenre();
    }

    public static int getSelectedGenre(AnimeGenreActivity activity) {
        return activity.selectedGenre;
    }

    public static boolean setLoading(AnimeGenreActivity activity, boolean loading) {
        activity.loading = loading;
        return loading;
    }

    /**
     * Like setLoading, these setters return the value just stored so a caller can use it in the
     * same expression.
     */
    public static int setSelectedGenre(AnimeGenreActivity activity, int selectedGenre) {
        activity.selectedGenre = selectedGenre;
        return selectedGenre;
    }

    public static int setPage(AnimeGenreActivity activity, int page) {
        activity.page = page;
        return page;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applyTransparentStatusBar(this);

        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_genre_anime);

        initViews();
        // initGenres starts the first load, and that load calls applyTheme on the tab views, so
        // initViews must run first.
        initGenres();
        initListeners();
        // Sets only the night background; tab styling comes from applyTheme during each load.
        applyNightBackground();

        // The banner is requested after the first load has already been started.
        AppUtils.loadFacebookBottomBanner(AnimeGenreActivity.this, adsBannerLayout);
    }

    public final void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rvVideo);
        progressBar = (ProgressBar) findViewById(R.id.pbLoading);

        genreTab1 = (FontTextView) findViewById(R.id.tvCat1);
        genreTab2 = (FontTextView) findViewById(R.id.tvCat2);
        genreTab3 = (FontTextView) findViewById(R.id.tvCat3);
        genreTab4 = (FontTextView) findViewById(R.id.tvCat4);
        genreTab5 = (FontTextView) findViewById(R.id.tvCat5);
        moreTab = (FontTextView) findViewById(R.id.tvMore);

        mainLayout = (LinearLayout) findViewById(R.id.lnMain);
        menuLayout = (LinearLayout) findViewById(R.id.lnHeaderMenu);
        titleView = (FontTextView) findViewById(R.id.tvTitle);
        backButton = (ImageView) findViewById(R.id.ivBack);
        titleLayout = (LinearLayout) findViewById(R.id.lnTitle);
        adsBannerLayout = (LinearLayout) findViewById(R.id.lnAdsBanner);

        RecyclerView.LayoutManager layoutManager;
        // Two columns when AppConfig.defaultSort equals AppConfig.columnCount, three otherwise;
        // the choice is made once at creation.
        if (AppConfig.defaultSort == AppConfig.columnCount) {
            layoutManager = new GridLayoutManager(AnimeGenreActivity.this, 2);
        } else {
            layoutManager = new GridLayoutManager(AnimeGenreActivity.this, 3);
        }
        recyclerView.setLayoutManager(layoutManager);
        // With a cache size of 0, cells that scroll back into view come from the recycled pool and
        // are bound again.
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    public final void initGenres() {
        titleView.setText(R.string.type_anime_up);

        movies = new ArrayList<Movie>();
        genres = new ArrayList<>();
        loading = false;
        page = 1;
        // Reset so that the first load fetches page 1 of the first genre.
        selectedGenre = 0;

        // categorySlugs and genreSlugs are read with the same index i, so each needs at least as
        // many entries as categoryLabels, or the loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < AppConfig.categoryLabels.length; i++) {
            Episode genre = new Episode();
            genre.setName(AppConfig.categoryLabels[i]);
            // The links are joined as plain strings: this one and link3, link4 add a slash after
            // the domain, while link2 and link5 to link8 add none, so those domains are used
            // exactly as SiteUrls returns them.
            genre.setLink(SiteUrls.getDomain() + "/the-loai/phim-anime/" + AppConfig.categorySlugs[i]);
            genre.setLink2(SiteUrls.getTopAnimeDomain() + "the-loai/" + AppConfig.categorySlugs[i] + ".html");
            // link3 uses genreSlugs plus a one-based number: for i = 0 it ends in genreSlugs[0] +
            // "-1/trang-1.html", and for i = 4 in "-5/trang-1.html".
            genre.setLink3(SiteUrls.getConfigDomain5() + "/the-loai/" + AppConfig.genreSlugs[i] + "-"
                    + (i + 1) + "/trang-1.html");
            genre.setLink4(SiteUrls.getConfigDomain6() + "/anime/" + AppConfig.categorySlugs[i]);
            genre.setLink5(SiteUrls.getDomain21() + "the-loai/" + AppConfig.categorySlugs[i] + "/");
            genre.setLink6(SiteUrls.getDomain22() + "the-loai/" + AppConfig.categorySlugs[i] + "/");
            genre.setLink7(SiteUrls.getDomain23() + "the-loai/" + AppConfig.categorySlugs[i] + ".html");
            genre.setLink8(SiteUrls.getDomain24() + "the-loai/" + AppConfig.categorySlugs[i] + ".html");
            // Genres are added in label order, so dialog row i and genres index i name the same
            // genre.
            genres.add(genre);
        }

        // selectedGenre is 0 here, so the first tab's genre is loaded.
        loadSelectedGenre();
    }

    public final void loadSelectedGenre() {
        // genres.get throws IndexOutOfBoundsException unless 0 <= selectedGenre < genres.size();
        // if categoryLabels is empty, the first call from initGenres already fails.
        loadGenre(genres.get(selectedGenre));
    }

    public final void initListeners() {
        backButton.setOnClickListener(this);
        genreTab1.setOnClickListener(this);
        genreTab2.setOnClickListener(this);
        genreTab3.setOnClickListener(this);
        genreTab4.setOnClickListener(this);
        genreTab5.setOnClickListener(this);
        moreTab.setOnClickListener(this);

        recyclerView.addOnScrollListener(new GenreScrollListener(AnimeGenreActivity.this));
    }

    /**
     * First paints every tab in the base style for the mode, then the switch highlights the one
     * that matches selectedGenre.
     */
    public final void applyTheme() {
        // Day styling is used only when AppConfig.displayMode is 0. Any other value gives night
        // tabs with white text.
        if (AppConfig.displayMode == 0) {
            // Day mode changes only backgrounds; text colors are left as they are.
            genreTab1.setBackgroundResource(R.drawable.bg_item_rect);
            genreTab2.setBackgroundResource(R.drawable.bg_item_rect);
            genreTab3.setBackgroundResource(R.drawable.bg_item_rect);
            genreTab4.setBackgroundResource(R.drawable.bg_item_rect);
            genreTab5.setBackgroundResource(R.drawable.bg_item_rect);
            moreTab.setBackgroundResource(R.drawable.bg_item_rect);
        } else {
            genreTab1.setBackgroundResource(R.drawable.bg_item_night);
            genreTab2.setBackgroundResource(R.drawable.bg_item_night);
            genreTab3.setBackgroundResource(R.drawable.bg_item_night);
            genreTab4.setBackgroundResource(R.drawable.bg_item_night);
            genreTab5.setBackgroundResource(R.drawable.bg_item_night);
            moreTab.setBackgroundResource(R.drawable.bg_item_night);

            genreTab1.setTextColor(getResources().getColor(R.color.colorWhite));
            genreTab2.setTextColor(getResources().getColor(R.color.colorWhite));
            genreTab3.setTextColor(getResources().getColor(R.color.colorWhite));
            genreTab4.setTextColor(getResources().getColor(R.color.colorWhite));
            genreTab5.setTextColor(getResources().getColor(R.color.colorWhite));
            moreTab.setTextColor(getResources().getColor(R.color.colorWhite));
        }

        // Each case sets all six tabs and highlights one. For example, selectedGenre 2 in day mode
        // gives genreTab3 bg_item_enable_rect and the rest bg_item_rect, while any value outside 0
        // to 4 falls to default and highlights moreTab.
        switch (selectedGenre) {
            case 0:
                if (AppConfig.displayMode == 0) {
                    genreTab1.setBackgroundResource(R.drawable.bg_item_enable_rect);
                    genreTab2.setBackgroundResource(R.drawable.bg_item_rect);
                    genreTab3.setBackgroundResource(R.drawable.bg_item_rect);
                    genreTab4.setBackgroundResource(R.drawable.bg_item_rect);
                    genreTab5.setBackgroundResource(R.drawable.bg_item_rect);
                    moreTab.setBackgroundResource(R.drawable.bg_item_rect);
                } else {
                    genreTab1.setBackgroundResource(R.drawable.bg_item_enable_rect_night);
                    genreTab2.setBackgroundResource(R.drawable.bg_item_night);
                    genreTab3.setBackgroundResource(R.drawable.bg_item_night);
                    genreTab4.setBackgroundResource(R.drawable.bg_item_night);
                    genreTab5.setBackgroundResource(R.drawable.bg_item_night);
                    moreTab.setBackgroundResource(R.drawable.bg_item_night);
                }
                break;
            case 1:
                if (AppConfig.displayMode == 0) {
                    genreTab1.setBackgroundResource(R.drawable.bg_item_rect);
                    genreTab2.setBackgroundResource(R.drawable.bg_item_enable_rect);
                    genreTab3.setBackgroundResource(R.drawable.bg_item_rect);
                    genreTab4.setBackgroundResource(R.drawable.bg_item_rect);
                    genreTab5.setBackgroundResource(R.drawable.bg_item_rect);
                    moreTab.setBackgroundResource(R.drawable.bg_item_rect);
                } else {
                    genreTab1.setBackgroundResource(R.drawable.bg_item_night);
                    genreTab2.setBackgroundResource(R.drawable.bg_item_enable_rect_night);
                    genreTab3.setBackgroundResource(R.drawable.bg_item_night);
                    genreTab4.setBackgroundResource(R.drawable.bg_item_night);
                    genreTab5.setBackgroundResource(R.drawable.bg_item_night);
                    moreTab.setBackgroundResource(R.drawable.bg_item_night);
                }
                break;
            case 2:
                if (AppConfig.displayMode == 0) {
                    genreTab1.setBackgroundResource(R.drawable.bg_item_rect);
                    genreTab2.setBackgroundResource(R.drawable.bg_item_rect);
                    genreTab3.setBackgroundResource(R.drawable.bg_item_enable_rect);
                    genreTab4.setBackgroundResource(R.drawable.bg_item_rect);
                    genreTab5.setBackgroundResource(R.drawable.bg_item_rect);
                    moreTab.setBackgroundResource(R.drawable.bg_item_rect);
                } else {
                    genreTab1.setBackgroundResource(R.drawable.bg_item_night);
                    genreTab2.setBackgroundResource(R.drawable.bg_item_night);
                    genreTab3.setBackgroundResource(R.drawable.bg_item_enable_rect_night);
                    genreTab4.setBackgroundResource(R.drawable.bg_item_night);
                    genreTab5.setBackgroundResource(R.drawable.bg_item_night);
                    moreTab.setBackgroundResource(R.drawable.bg_item_night);
                }
                break;
            case 3:
                if (AppConfig.displayMode == 0) {
                    genreTab1.setBackgroundResource(R.drawable.bg_item_rect);
                    genreTab2.setBackgroundResource(R.drawable.bg_item_rect);
                    genreTab3.setBackgroundResource(R.drawable.bg_item_rect);
                    genreTab4.setBackgroundResource(R.drawable.bg_item_enable_rect);
                    genreTab5.setBackgroundResource(R.drawable.bg_item_rect);
                    moreTab.setBackgroundResource(R.drawable.bg_item_rect);
                } else {
                    genreTab1.setBackgroundResource(R.drawable.bg_item_night);
                    genreTab2.setBackgroundResource(R.drawable.bg_item_night);
                    genreTab3.setBackgroundResource(R.drawable.bg_item_night);
                    genreTab4.setBackgroundResource(R.drawable.bg_item_enable_rect_night);
                    genreTab5.setBackgroundResource(R.drawable.bg_item_night);
                    moreTab.setBackgroundResource(R.drawable.bg_item_night);
                }
                break;
            case 4:
                if (AppConfig.displayMode == 0) {
                    genreTab1.setBackgroundResource(R.drawable.bg_item_rect);
                    genreTab2.setBackgroundResource(R.drawable.bg_item_rect);
                    genreTab3.setBackgroundResource(R.drawable.bg_item_rect);
                    genreTab4.setBackgroundResource(R.drawable.bg_item_rect);
                    genreTab5.setBackgroundResource(R.drawable.bg_item_enable_rect);
                    moreTab.setBackgroundResource(R.drawable.bg_item_rect);
                } else {
                    genreTab1.setBackgroundResource(R.drawable.bg_item_night);
                    genreTab2.setBackgroundResource(R.drawable.bg_item_night);
                    genreTab3.setBackgroundResource(R.drawable.bg_item_night);
                    genreTab4.setBackgroundResource(R.drawable.bg_item_night);
                    genreTab5.setBackgroundResource(R.drawable.bg_item_enable_rect_night);
                    moreTab.setBackgroundResource(R.drawable.bg_item_night);
                }
                break;
            default:
                if (AppConfig.displayMode == 0) {
                    genreTab1.setBackgroundResource(R.drawable.bg_item_rect);
                    genreTab2.setBackgroundResource(R.drawable.bg_item_rect);
                    genreTab3.setBackgroundResource(R.drawable.bg_item_rect);
                    genreTab4.setBackgroundResource(R.drawable.bg_item_rect);
                    genreTab5.setBackgroundResource(R.drawable.bg_item_rect);
                    moreTab.setBackgroundResource(R.drawable.bg_item_enable_rect);
                } else {
                    genreTab1.setBackgroundResource(R.drawable.bg_item_night);
                    genreTab2.setBackgroundResource(R.drawable.bg_item_night);
                    genreTab3.setBackgroundResource(R.drawable.bg_item_night);
                    genreTab4.setBackgroundResource(R.drawable.bg_item_night);
                    genreTab5.setBackgroundResource(R.drawable.bg_item_night);
                    moreTab.setBackgroundResource(R.drawable.bg_item_enable_rect_night);
                }
        }
    }

    public final void applyNightBackground() {
        // The night background needs displayMode to be exactly 1.
        if (AppConfig.displayMode == 1) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            // The tab header gets the item color too, while titleLayout gets the main color.
            menuLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            titleLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_main));
        }
    }

    public final void loadGenre(Episode genre) {
        // Tabs are restyled before the network check, so the highlight follows the chosen genre
        // even when no load starts.
        applyTheme();

        if (AppUtils.isNetworkAvailable(this)) {
            // page and genre are fixed when the task is built, and no parameters go to
            // executeOnExecutor; the Episode carries the links.
            new FilmLoadTask(AnimeGenreActivity.this, movies, AnimeGenreActivity.this, page, genre)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // When offline, page and loading keep their values and only a toast appears.
            AppUtils.showToastRes(AnimeGenreActivity.this, R.string.not_connection_internet);
        }
    }

    @Override
    public void showLoading() {
        // The spinner shows only while the list is empty, so loads that add to a filled list run
        // without it.
        if (movies.size() > 0) ;
        else
            progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFinished() {
        // The grid is set visible on every finished load, before the adapter is refreshed.
        recyclerView.setVisibility(View.VISIBLE);
        // The first finished load creates the adapter, because initGenres never sets one; later
        // loads only notify it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new MovieAdapter(AnimeGenreActivity.this,movies, AnimeGenreActivity.this);
            recyclerView.setAdapter(adapter);
        }

        // The not-found toast appears only when the list is still empty after the load.
        if (movies.size() > 0) ;
        else
            Toast.makeText(this, R.string.not_found_movie, Toast.LENGTH_SHORT).show();

        // The flag is cleared and the spinner hidden whether or not any movies arrived.
        loading = false;
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new MovieAdapter(AnimeGenreActivity.this,movies, AnimeGenreActivity.this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View view) {
        // Tabs set their index, go back to page 1 and load; moreTab leaves the choice to the
        // dialog, and the back button closes the screen through AppUtils.finishWithAnimation.
        if (view == moreTab) {
            showGenreDialog();
        } else if (view == backButton) {
            AppUtils.finishWithAnimation(this);
        } else if (view == genreTab1) {
            selectedGenre = 0;
            page = 1;
            loadSelectedGenre();
        } else if (view == genreTab2) {
            selectedGenre = 1;
            page = 1;
            loadSelectedGenre();
        } else if (view == genreTab3) {
            selectedGenre = 2;
            page = 1;
            loadSelectedGenre();
        } else if (view == genreTab4) {
            selectedGenre = 3;
            page = 1;
            loadSelectedGenre();
        } else if (view == genreTab5) {
            selectedGenre = 4;
            page = 1;
            loadSelectedGenre();
        }
    }

    public final void showGenreDialog() {
        // setSingleChoiceItems takes a CharSequence array, so the labels are copied in order,
        // which keeps row i matched to genres index i.
        CharSequence[] genreNames = new CharSequence[AppConfig.categoryLabels.length];
        for (int i = 0; i < AppConfig.categoryLabels.length; i++) {
            genreNames[i] = AppConfig.categoryLabels[i];
        }

        // Night dialog style when displayMode is 1, matching applyNightBackground.
        AlertDialog.Builder builder = AppConfig.displayMode == 1 ?
                new AlertDialog.Builder(AnimeGenreActivity.this, R.style.AlertDialogStyleNight) :
                new AlertDialog.Builder(AnimeGenreActivity.this);
        // selectedGenre marks the checked row. Picking a row goes to a GenreSelectListener that
        // holds this activity, and Cancel has no listener, so it only closes the dialog.
        builder.setTitle(R.string.select_anime)
                .setSingleChoiceItems(genreNames, selectedGenre, new GenreSelectListener(AnimeGenreActivity.this))
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    @Override
    public void openVideo(Movie video) {
        AppUtils.openVideo(AnimeGenreActivity.this, video);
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
