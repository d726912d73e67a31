/*
 * Dialog button handler that, when the favorites activity holds a non-empty list, clears the
 * stored favorites, empties the in-memory list, refreshes the adapter and shows a success toast.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.dravato.datota.animetv.activities.FavoriteMovieActivity;
import com.vit.animetv.R;

public class ClearFavoritesListener implements DialogInterface.OnClickListener {

    public final FavoriteMovieActivity activity;

    public ClearFavoritesListener(FavoriteMovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With a null or empty list only the dismiss below runs, so the success toast appears only
        // after a real deletion.
        if (FavoriteMovieActivity.getFavoriteList(activity) != null
                && FavoriteMovieActivity.getFavoriteList(activity).size() > 0) {
            FavoriteMovieActivity.getDatabase(activity).clearFavorites();
            FavoriteMovieActivity.getFavoriteList(activity).clear();
            if (FavoriteMovieActivity.getAdapter(activity) != null)
                FavoriteMovieActivity.getAdapter(activity).notifyDataSetChanged();
            Toast.makeText(activity, R.string.delete_all_favorite_success, Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
