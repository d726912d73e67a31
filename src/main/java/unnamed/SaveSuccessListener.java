/*
 * Called when the favourite list upload succeeds: it hides the activity's progress bar and shows a
 * short success toast, matching what SaveFailureListener does on failure.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.dravato.datota.animetv.activities.FavoriteMovieActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.vit.animetv.R;

public class SaveSuccessListener implements OnSuccessListener<Void> {
    public final FavoriteMovieActivity activity;

    public SaveSuccessListener(FavoriteMovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void aVoid) {
        // The list is now the account's copy in "AnimeFavorite".
        FavoriteMovieActivity.getProgressBar(activity).setVisibility(View.GONE);
        // The text comes from a string resource, so it follows the app's locale.
        Toast.makeText(activity, R.string.upload_favorite_success, Toast.LENGTH_SHORT).show();
    }
}
