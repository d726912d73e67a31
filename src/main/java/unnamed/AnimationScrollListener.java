package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dravato.datota.animetv.activities.AnimationActivity;

/**
 * Asks the activity for the next page when a downward scroll shows the end of the list (its grid
 * is a LinearLayoutManager too). The loading flag is set before the request, so scroll events
 * during the load start no other; the activity clears it when the page is in.
 */
public class AnimationScrollListener extends RecyclerView.OnScrollListener {
    public final AnimationActivity activity;

    public AnimationScrollListener(AnimationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) AnimationActivity.getRecyclerView(activity).getLayoutManager();
        if (dy > 0 && layoutManager != null
                && layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition() >= layoutManager.getItemCount()
                && !AnimationActivity.isLoading(activity) && AnimationActivity.getPage(activity) > 0) {
            AnimationActivity.setLoading(activity, true);
            AnimationActivity.nextPage(activity);
            AnimationActivity.reloadMovies(activity);
        }
    }
}
