package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dravato.datota.animetv.activities.PhimBoActivity;

/**
 * Asks the activity for the next page when a downward scroll shows the end of the list (its grid
 * is a LinearLayoutManager too). The loading flag is set before the request, so scroll events
 * during the load start no other; the activity clears it when the page is in.
 */
public class PhimBoScrollListener extends RecyclerView.OnScrollListener {
    public final PhimBoActivity activity;

    public PhimBoScrollListener(PhimBoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) PhimBoActivity.getRecyclerView(activity).getLayoutManager();
        if (dy > 0 && layoutManager != null
                && layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition() >= layoutManager.getItemCount()
                && !PhimBoActivity.isLoading(activity) && PhimBoActivity.getCurrentPage(activity) > 0) {
            PhimBoActivity.setLoading(activity, true);
            PhimBoActivity.incrementPage(activity);
            PhimBoActivity.startLoadMovies(activity);
        }
    }
}
