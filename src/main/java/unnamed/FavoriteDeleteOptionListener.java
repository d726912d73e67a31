/*
 * Click handler for a bottom-sheet option: it closes the sheet first, then calls
 * FavoriteMovieActivity.triggerDeleteDialog for the held activity, so the sheet is gone before
 * that call runs.
 */
package unnamed;

import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.dravato.datota.animetv.activities.FavoriteMovieActivity;

public class FavoriteDeleteOptionListener implements View.OnClickListener {
    public final FavoriteMovieActivity activity;
    public final BottomSheetDialog dialog;

    public FavoriteDeleteOptionListener(FavoriteMovieActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        FavoriteMovieActivity.triggerDeleteDialog(activity);
    }
}
