package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dravato.datota.animetv.activities.PhimLeActivity;

public class PhimLeScrollListener extends RecyclerView.OnScrollListener {
    public final PhimLeActivity activity;

    public PhimLeScrollListener(PhimLeActivity phimLeActivity) {
        this.activity = phimLeActivity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        // Load the next page once the user scrolls down near the end of the list
        if (i2 > 0) {
            if (PhimLeActivity.getRecyclerView(this.activity).getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) PhimLeActivity.getRecyclerView(this.activity).getLayoutManager();
                // Fires once the last item is on screen. For example, with 10 items and 4 visible
                // starting at position 6, 4 + 6 >= 10 triggers a load. The loading flag blocks
                // duplicate requests and is set before loadMore runs.
                if (linearLayoutManager != null && linearLayoutManager.getChildCount() + linearLayoutManager.findFirstVisibleItemPosition() >= linearLayoutManager.getItemCount() && !PhimLeActivity.isLoading(this.activity) && PhimLeActivity.getPage(this.activity) > 0) {
                    PhimLeActivity.setLoading(this.activity, true);
                    PhimLeActivity.incrementPage(this.activity);
                    PhimLeActivity.loadMore(this.activity);
                }
            } else if (PhimLeActivity.getRecyclerView(this.activity).getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) PhimLeActivity.getRecyclerView(this.activity).getLayoutManager();
                // Fires when the last fully visible item is within two of the end. For example,
                // with 20 items and position 18 fully visible, 20 <= 20 triggers a load.
                if (gridLayoutManager != null && gridLayoutManager.getItemCount() <= gridLayoutManager.findLastCompletelyVisibleItemPosition() + 2) {
                    if (!PhimLeActivity.isLoading(this.activity) && PhimLeActivity.getPage(this.activity) > 0) {
                        PhimLeActivity.setLoading(this.activity, true);
                        PhimLeActivity.incrementPage(this.activity);
                        PhimLeActivity.loadMore(this.activity);
                    }
                }
            }
        }
    }
}
