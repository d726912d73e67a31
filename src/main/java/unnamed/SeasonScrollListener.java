package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dravato.datota.animetv.activities.AnimeSeasonActivity;

/**
 * Asks the activity for the next page when a downward scroll shows the end of the list (its grid
 * is a LinearLayoutManager too). The loading flag is set before the request, so scroll events
 * during the load start no other; the activity clears it when the page is in.
 */
public class SeasonScrollListener extends RecyclerView.OnScrollListener {
    public final AnimeSeasonActivity activity;

    public SeasonScrollListener(AnimeSeasonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) AnimeSeasonActivity.getRecyclerView(activity).getLayoutManager();
        if (dy > 0 && layoutManager != null
                && layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition() >= layoutManager.getItemCount()
                && !AnimeSeasonActivity.isLoading(activity) && AnimeSeasonActivity.getPage(activity) > 0) {
            AnimeSeasonActivity.setLoading(activity, true);
            AnimeSeasonActivity.incrementPage(activity);
            AnimeSeasonActivity.startLoadSeason(activity);
        }
    }
}
