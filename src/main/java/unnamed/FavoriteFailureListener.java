/*
 * When the task this listens to fails, hides the activity's progress bar, makes its download
 * layout visible again and shows a short download_favorite_failed toast.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.dravato.datota.animetv.activities.FavoriteMovieActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.vit.animetv.R;

public class FavoriteFailureListener implements OnFailureListener {
    public final FavoriteMovieActivity activity;

    public FavoriteFailureListener(FavoriteMovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        FavoriteMovieActivity.getProgressBar(this.activity).setVisibility(View.GONE);
        // The check only skips setting VISIBLE when the layout is already visible, so the layout
        // is visible afterwards either way.
        if (FavoriteMovieActivity.getDownloadLayout(this.activity).getVisibility() != View.VISIBLE) {
            FavoriteMovieActivity.getDownloadLayout(this.activity).setVisibility(View.VISIBLE);
        }
        Toast.makeText(this.activity, R.string.download_favorite_failed, Toast.LENGTH_SHORT).show();
    }
}
