/*
 * Confirm handler on the favorites screen. It always closes the dialog, and only when the cached
 * client has an id does it hide the download layout, show the progress bar and start fetching
 * favorites for that id.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.dravato.datota.animetv.activities.FavoriteMovieActivity;

public class FavoriteDownloadConfirmListener implements DialogInterface.OnClickListener {
    public final FavoriteMovieActivity activity;

    public FavoriteDownloadConfirmListener(FavoriteMovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // With no id, the dialog closes and no progress bar appears.
        if (AppConfig.cacheClient.getId() != null) {
            if (FavoriteMovieActivity.getDownloadLayout(activity).getVisibility() == View.VISIBLE) {
                FavoriteMovieActivity.getDownloadLayout(activity).setVisibility(View.GONE);
            }
            FavoriteMovieActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
            FavoriteMovieActivity.triggerFetchFavorite(activity, AppConfig.cacheClient.getId());
        }
    }
}
