/*
 * Starts loading the next page in AnimeByCategoryActivity when its list is scrolled down to the
 * end. The activity's loading flag and page counter act as shared state: a load starts only if
 * loading is false and the page is above 0. The listener then sets loading to true and increments
 * the page before it calls loadMoviesFor.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dravato.datota.animetv.activities.AnimeByCategoryActivity;

public class AnimeListScrollListener extends RecyclerView.OnScrollListener {

    public final AnimeByCategoryActivity activity;

    public AnimeListScrollListener(AnimeByCategoryActivity animeByCategoryActivity) {
        this.activity = animeByCategoryActivity;
    }

    public void onScrolled(@NonNull RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        // Only downward scrolls, with a positive dy, can trigger a load.
        if (i2 > 0) {
            if (AnimeByCategoryActivity.getRecyclerView(activity).getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) AnimeByCategoryActivity.getRecyclerView(activity).getLayoutManager();
                if (linearLayoutManager != null) {
                    // The end counts as reached when the visible children plus the first visible
                    // position cover the item count. With 20 items, first visible 14 and 6
                    // children, 14 + 6 = 20 triggers a load. A page of 0 or less stops further
                    // loads.
                    if (linearLayoutManager.getChildCount() + linearLayoutManager.findFirstVisibleItemPosition() >= linearLayoutManager.getItemCount() && !AnimeByCategoryActivity.isLoading(activity) && AnimeByCategoryActivity.getPage(activity) > 0) {
                        // Setting the flag first stops the later onScrolled calls from starting
                        // another load until loading is cleared.
                        AnimeByCategoryActivity.setLoading(activity, true);
                        AnimeByCategoryActivity.incrementPage(activity);
                        AnimeByCategoryActivity.loadMoviesFor(activity);
                    }
                }
            } else if (AnimeByCategoryActivity.getRecyclerView(activity).getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager linearLayoutManager = (GridLayoutManager) AnimeByCategoryActivity.getRecyclerView(activity).getLayoutManager();
                if (linearLayoutManager != null && linearLayoutManager.getItemCount() <= linearLayoutManager.findLastCompletelyVisibleItemPosition() + 2 && !AnimeByCategoryActivity.isLoading(activity) && AnimeByCategoryActivity.getPage(activity) > 0) {
                    AnimeByCategoryActivity.setLoading(activity, true);
                    AnimeByCategoryActivity.incrementPage(activity);
                    AnimeByCategoryActivity.loadMoviesFor(activity);
                }
            }
        }
    }
}
