/*
 * Owns the home screen's two lists and their adapters. The loaders it starts fill those lists and
 * report back through ListCallback: showLoading may show the spinner, refreshAdapter redraws both
 * grids as items arrive, and onLoadFinished redraws once more and hides the spinner. Static
 * getters expose the lists and the refresh layout to code that holds only a reference to the
 * fragment. Taps from the adapters open the movie through AppUtils.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dravato.datota.animetv.activities.CategoryListActivity;
import com.dravato.datota.animetv.activities.SearchMovieActivity;
import com.dravato.datota.animetv.utils.FontTextView;
import com.vit.animetv.R;

import java.util.ArrayList;

/**
 * The home tab: featured videos (FeaturedVideosTask) in a horizontal row and the newest episodes of
 * the sites (HomeNewEpisodesLoader) in a grid, both loaded at start and again on pull-to-refresh
 * (RefreshListener). Its title row opens the category list and the search screen.
 */
public class HomeFragment extends Fragment implements ListCallback, MovieListView, AnimeAdapter.OnItemClickListener, View.OnClickListener {
    public LinearLayout mainLayout, titleLayout, adsBannerLayout;
    public ImageView categoryButton, searchButton;
    public FontTextView videoTitle, movieTitle;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView videoRecycler, movieRecycler;
    public ProgressBar progressBar;
    /**
     * Each list is passed to its adapter when the view is created and handed out by the static
     * getters; this class never reassigns either field.
     */
    public ArrayList<Movie> videoList = new ArrayList<>();
    public ArrayList<Movie> movieList = new ArrayList<>();
    public AnimeAdapter videoAdapter;
    public MovieAdapter movieAdapter;

    /**
     * Static accessors for code outside the fragment, such as the refresh handling, that needs its
     * lists or refresh layout.
     */
    public static ArrayList<Movie> getVideoList(HomeFragment fragment) {
        return fragment.videoList;
    }

    public static ArrayList<Movie> getMovieList(HomeFragment fragment) {
        return fragment.movieList;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(HomeFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainLayout = view.findViewById(R.id.lnMain);
        titleLayout = view.findViewById(R.id.lnTitle);
        adsBannerLayout = view.findViewById(R.id.lnAdsBanner);
        categoryButton = view.findViewById(R.id.ivCategory);
        searchButton = view.findViewById(R.id.ivSearch);
        videoTitle = view.findViewById(R.id.tvVideo);
        movieTitle = view.findViewById(R.id.tvMovie);
        swipeRefreshLayout = view.findViewById(R.id.srlHome);
        videoRecycler = view.findViewById(R.id.rvVideo);
        movieRecycler = view.findViewById(R.id.rvMovie);
        progressBar = view.findViewById(R.id.pbLoading);

        // Videos scroll sideways in a single row. Movies fill a three-column grid with nested
        // scrolling off, so it moves with the outer page instead of scrolling on its own.
        videoRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        movieRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        movieRecycler.setNestedScrollingEnabled(false);
        // This fragment is passed to both adapters as their click target.
        videoAdapter = new AnimeAdapter(getActivity(), videoList, 1, this);
        videoRecycler.setAdapter(videoAdapter);
        movieAdapter = new MovieAdapter(getActivity(), movieList, this);
        movieRecycler.setAdapter(movieAdapter);

        categoryButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // Kept in a local so that the same instance can also be called directly at the end of
        // setup.
        RefreshListener refreshListener = new RefreshListener(this);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        // Night colors are applied only for displayMode 1 and are read once, when the view is
        // created.
        if (AppConfig.displayMode == 1) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            titleLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_main));
            videoTitle.setTextColor(getResources().getColor(R.color.colorWhite));
            movieTitle.setTextColor(getResources().getColor(R.color.colorWhite));
        }
        // The bottom banner is placed in adsBannerLayout.
        AppUtils.loadFacebookBottomBanner(getActivity(), adsBannerLayout);
        // The restricted titles (AppUtils.tagList) are read once, before any detail page is opened.
        new LoadRestrictedGenresTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The first load is the refresh itself.
        refreshListener.onRefresh();
    }

    @Override
    public void onClick(View v) {
        // The clicked view is compared by identity with the two title buttons, the only views this
        // listener is registered on.
        if (v == categoryButton) {
            startActivity(new Intent(getActivity(), CategoryListActivity.class));
        } else if (v == searchButton) {
            startActivity(new Intent(getActivity(), SearchMovieActivity.class));
        }
        // Called right after startActivity, so the enter and exit animations apply to the screen
        // just opened.
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public void showLoading() {
        // The spinner shows only while nothing is on screen; a refresh keeps the old rows meanwhile.
        if (videoList.isEmpty() && movieList.isEmpty()) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshAdapter() {
        // Both adapters are redrawn because the callback carries no hint of which list changed.
        videoAdapter.notifyDataSetChanged();
        movieAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFinished() {
        // The rows are redrawn first, then the spinner is hidden, so the content is in place when
        // it goes away.
        refreshAdapter();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void openVideo(Movie movie) {
        AppUtils.openVideo(getActivity(), movie);
    }

    @Override
    public void onMovieMenuClick(Movie movie) {
        // The home lists have no movie menu.
    }

    @Override
    public void onItemClick(Movie movie, int position) {
        // The position is not used; the tapped movie opens the same way as through openVideo.
        AppUtils.openVideo(getActivity(), movie);
    }
}
