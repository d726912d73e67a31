/*
 * Confirm handler for uploading favorites. With a null or empty favorite list it shows the
 * no_favorite toast. Otherwise, if the cached client has an id, it shows the activity's progress
 * bar and triggers the favorite save with that id.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.dravato.datota.animetv.activities.FavoriteMovieActivity;
import com.vit.animetv.R;

public class FavoriteUploadConfirmListener implements DialogInterface.OnClickListener {
    public final FavoriteMovieActivity activity;

    public FavoriteUploadConfirmListener(FavoriteMovieActivity favoriteMovieActivity) {
        this.activity = favoriteMovieActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        if (FavoriteMovieActivity.getFavoriteList(this.activity) == null || FavoriteMovieActivity.getFavoriteList(this.activity).size() <= 0) {
            Toast.makeText(this.activity, R.string.no_favorite, Toast.LENGTH_SHORT).show();
        } else if (AppConfig.cacheClient.getId() != null) {
            FavoriteMovieActivity.getProgressBar(this.activity).setVisibility(View.VISIBLE);
            FavoriteMovieActivity.triggerSaveFavorite(this.activity, AppConfig.cacheClient.getId());
        }
        // The dialog is dismissed on every path, whichever branch ran.
        dialogInterface.dismiss();
    }
}
