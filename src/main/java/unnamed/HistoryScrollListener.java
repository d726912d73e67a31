/*
 * Watches the history grid's scroll and, on downward movement, copies the layout manager's
 * visible, total and first-visible counts into the activity. When the last row is showing and no
 * load is running, it starts a load-more task. The loading flag is set before that task starts, so
 * scroll events during the load start nothing more.
 */
package unnamed;

import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;

import com.dravato.datota.animetv.activities.HistoryMovieActivity;

/**
 * Loads the next 30 rows of history when a downward scroll reaches the end of the grid.
 */
public class HistoryScrollListener extends RecyclerView.OnScrollListener {
    public final HistoryMovieActivity activity;

    public HistoryScrollListener(HistoryMovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A scroll that is upward or only horizontal (dy <= 0) never starts a load.
        if (dy > 0) {
            HistoryMovieActivity.setVisibleCount(activity, HistoryMovieActivity.getLayoutManager(activity).getChildCount());
            HistoryMovieActivity.setTotalCount(activity, HistoryMovieActivity.getLayoutManager(activity).getItemCount());
            HistoryMovieActivity.setFirstVisibleItem(activity, HistoryMovieActivity.getLayoutManager(activity).findFirstVisibleItemPosition());
            // For example, 10 visible rows with the first at position 20 and 30 items in total
            // gives 10 + 20 >= 30, so the end is reached.
            if (!HistoryMovieActivity.isLoading(activity) && HistoryMovieActivity.getVisibleCount(activity) + HistoryMovieActivity.getFirstVisibleItem(activity) >= HistoryMovieActivity.getTotalCount(activity)) {
                HistoryMovieActivity.setLoading(activity, true);
                // THREAD_POOL_EXECUTOR runs the task at once instead of queueing it behind other
                // AsyncTasks on the default serial executor.
                activity.new HistoryLoadMoreTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }
}
