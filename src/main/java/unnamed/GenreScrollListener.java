/*
 * Infinite-scroll trigger for the genre activity's list. On each downward scroll it checks whether
 * the end of the loaded items is in view. If no load is running and the page counter is positive,
 * it marks loading, advances the page and asks the activity to load the selected genre for that
 * page. The recycler view, loading flag and page counter are all reached through static accessors
 * on the activity, so this listener and the activity share that state.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dravato.datota.animetv.activities.AnimeGenreActivity;

public class GenreScrollListener extends RecyclerView.OnScrollListener {
    public final AnimeGenreActivity activity;

    public GenreScrollListener(AnimeGenreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only load more when scrolling down
        if (dy > 0) {
            if (AnimeGenreActivity.getRecyclerView(this.activity).getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) AnimeGenreActivity.getRecyclerView(this.activity).getLayoutManager();
                if (layoutManager != null) {
                    int childCount = layoutManager.getChildCount();
                    int itemCount = layoutManager.getItemCount();
                    // Near the end when visible child count plus first visible position reaches
                    // the item count: 6 children from position 14 of 20 gives 20, so it goes on;
                    // from position 10 it gives 16 < 20 and returns.
                    if (childCount + layoutManager.findFirstVisibleItemPosition() < itemCount)
                        return;
                    if (AnimeGenreActivity.isLoading(this.activity))
                        return;
                    // A page counter of zero or less stops any further load.
                    if (AnimeGenreActivity.getPage(this.activity) <= 0)
                        return;
                    // The flag is set before the page advances and the load starts, so scroll
                    // events during the load return at the isLoading check.
                    AnimeGenreActivity.setLoading(this.activity, true);
                    AnimeGenreActivity.incrementPage(this.activity);
                    AnimeGenreActivity.loadSelectedGenreFor(this.activity);
                }
            } else if (AnimeGenreActivity.getRecyclerView(this.activity).getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager layoutManager = (GridLayoutManager) AnimeGenreActivity.getRecyclerView(this.activity).getLayoutManager();
                if (layoutManager != null) {
                    int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
                    // Triggers when the last fully visible position is within two of the end: with
                    // 30 items, position 27 gives 30 > 29 and returns, while position 28 gives 30
                    // > 30 false and loads.
                    if (layoutManager.getItemCount() > lastVisible + 2) {
                        return;
                    }
                    if (AnimeGenreActivity.isLoading(this.activity))
                        return;
                    if (AnimeGenreActivity.getPage(this.activity) <= 0)
                        return;
                    AnimeGenreActivity.setLoading(this.activity, true);
                    AnimeGenreActivity.incrementPage(this.activity);
                    AnimeGenreActivity.loadSelectedGenreFor(this.activity);
                }
            }
        }
    }
}
