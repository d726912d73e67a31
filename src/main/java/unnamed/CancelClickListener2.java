package unnamed;

import android.content.DialogInterface;

import com.dravato.datota.animetv.activities.FavoriteMovieActivity;

public class CancelClickListener2 implements DialogInterface.OnClickListener {
    public final FavoriteMovieActivity activity;

    public CancelClickListener2(FavoriteMovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Only cancels the dialog. The held activity is never used here.
        dialog.cancel();
    }
}
