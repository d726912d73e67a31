package unnamed;

import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;

import com.vit.animetv.R;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final ListFragment fragment;
    public RefreshListener(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    @Override
    public void onRefresh() {
        if (AppUtils.isNetworkAvailable(this.fragment.getActivity())) {
            // Both loaders use the thread pool instead of the serial default executor, so they run
            // in parallel.
            new FeaturedVideosTask(this.fragment.getActivity(), ListFragment.getVideoList(this.fragment), this.fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            new HomeNewEpisodesLoader(this.fragment.getActivity(), ListFragment.getMovieList(this.fragment), this.fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            // The spinner is cleared as soon as the tasks start, not when they finish.
            ListFragment.getSwipeRefreshLayout(this.fragment).setRefreshing(false);
            return;
        }
        ListFragment.getSwipeRefreshLayout(this.fragment).setRefreshing(false);
        AppUtils.showToastRes(this.fragment.getActivity(), R.string.not_connection_internet);
    }
}
