package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks the news tab for the next page when a downward scroll reaches the end of the list.
 */
public class NewsScrollListener extends RecyclerView.OnScrollListener {
    public final NewsFragment fragment;

    public NewsScrollListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) NewsFragment.getRecyclerView(fragment).getLayoutManager();
            // The flag is set before the request so that scroll events during the load do not start another one.
            if (layoutManager != null && layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition() >= layoutManager.getItemCount() && !NewsFragment.isLoading(fragment) && NewsFragment.getPage(fragment) > 0) {
                NewsFragment.setLoading(fragment, true);
                NewsFragment.incrementPage(fragment);
                NewsFragment.loadMore(fragment);
            }
        }
    }
}
