/*
 * On swipe-to-refresh while online, starts the featured-videos and new-episodes loads in parallel
 * on the shared thread pool. Offline, it shows a no-connection toast instead.
 */
package unnamed;

import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;

import com.vit.animetv.R;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final HomeFragment fragment;
    public RefreshListener(HomeFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void onRefresh() {
        if (AppUtils.isNetworkAvailable(this.fragment.getActivity())) {
            new FeaturedVideosTask(this.fragment.getActivity(), HomeFragment.getVideoList(this.fragment), this.fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            new HomeNewEpisodesLoader(this.fragment.getActivity(), HomeFragment.getMovieList(this.fragment), this.fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            // The spinner is stopped right after the tasks start, not when they finish; both
            // branches stop it.
            HomeFragment.getSwipeRefreshLayout(this.fragment).setRefreshing(false);
            return;
        }
        HomeFragment.getSwipeRefreshLayout(this.fragment).setRefreshing(false);
        AppUtils.showToastRes(this.fragment.getActivity(), R.string.not_connection_internet);
    }
}
