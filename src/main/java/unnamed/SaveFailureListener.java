package unnamed;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.dravato.datota.animetv.activities.FavoriteMovieActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.vit.animetv.R;

public class SaveFailureListener implements OnFailureListener {
    public final FavoriteMovieActivity activity;

    public SaveFailureListener(FavoriteMovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // The account keeps its previous copy; only the progress bar and a toast change here.
        FavoriteMovieActivity.getProgressBar(activity).setVisibility(View.GONE);
        Toast.makeText(activity, R.string.upload_favorite_failed, Toast.LENGTH_SHORT).show();
    }
}
