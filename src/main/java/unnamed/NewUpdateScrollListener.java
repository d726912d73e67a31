package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dravato.datota.animetv.activities.AnimeNewUpdateActivity;

/**
 * Asks the activity for the next page when a downward scroll shows the end of the list (its grid
 * is a LinearLayoutManager too). The loading flag is set before the request, so scroll events
 * during the load start no other; the activity clears it when the page is in.
 */
public class NewUpdateScrollListener extends RecyclerView.OnScrollListener {
    public final AnimeNewUpdateActivity activity;

    public NewUpdateScrollListener(AnimeNewUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) AnimeNewUpdateActivity.getRecyclerView(activity).getLayoutManager();
        if (dy > 0 && layoutManager != null
                && layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition() >= layoutManager.getItemCount()
                && !AnimeNewUpdateActivity.isLoading(activity) && AnimeNewUpdateActivity.getPage(activity) > 0) {
            AnimeNewUpdateActivity.setLoading(activity, true);
            AnimeNewUpdateActivity.incrementPage(activity);
            AnimeNewUpdateActivity.startLoadPage(activity);
        }
    }
}
