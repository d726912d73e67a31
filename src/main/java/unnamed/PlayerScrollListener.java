/*
 * Scroll listener for the player activity's list that loads the next page when a downward scroll
 * reaches the end. It writes the visible, total and first-visible counts back into the activity
 * and starts LoadMoreTask with the video link. An upward scroll hides a visible loading bar.
 */
package unnamed;

import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dravato.datota.animetv.watchings.YTPlayerActivity;

public class PlayerScrollListener extends RecyclerView.OnScrollListener {
    public final YTPlayerActivity activity;

    public PlayerScrollListener(YTPlayerActivity yTPlayerActivity) {
        this.activity = yTPlayerActivity;
    }

    @Override // android.support.v7.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            YTPlayerActivity.setVisibleCount(this.activity, YTPlayerActivity.getLayoutManager(this.activity).getChildCount());
            YTPlayerActivity.setTotalCount(this.activity, YTPlayerActivity.getLayoutManager(this.activity).getItemCount());
            YTPlayerActivity.setFirstVisibleItem(this.activity, YTPlayerActivity.getLayoutManager(this.activity).findFirstVisibleItemPosition());
            // Loads only when visible plus first-visible reaches total, a page token remains and
            // no load is running. Example: 5 visible from item 15 of 20 gives 20, which triggers a
            // load. The page token must be non-null.
            if (YTPlayerActivity.getVisibleCount(this.activity) + YTPlayerActivity.getFirstVisibleItem(this.activity) < YTPlayerActivity.getTotalCount(this.activity) || YTPlayerActivity.getPageToken(this.activity).isEmpty() || YTPlayerActivity.isLoadingMore(this.activity)) {
                return;
            }
            // The flag is set before launching, so later scroll events cannot start a second task.
            YTPlayerActivity.setLoadingMore(this.activity, true);
            this.activity.new LoadMoreTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, YTPlayerActivity.getVideo(this.activity).getLink());
        } else if (dy >= 0 || YTPlayerActivity.getLoadingMoreBar(this.activity).getVisibility() != View.VISIBLE) {
        } else {
            YTPlayerActivity.getLoadingMoreBar(this.activity).setVisibility(View.GONE);
        }
    }
}
