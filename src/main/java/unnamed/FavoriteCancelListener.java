/*
 * Dialog button handler that cancels its dialog whichever button is pressed. Calling cancel()
 * rather than dismiss() also runs the dialog's OnCancelListener, if one is set.
 */
package unnamed;

import android.content.DialogInterface;

import com.dravato.datota.animetv.activities.FavoriteMovieActivity;

public class FavoriteCancelListener implements DialogInterface.OnClickListener {
    public final FavoriteMovieActivity activity;

    public FavoriteCancelListener(FavoriteMovieActivity favoriteMovieActivity) {
        this.activity = favoriteMovieActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
