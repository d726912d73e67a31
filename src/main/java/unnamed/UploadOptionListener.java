package unnamed;

import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.dravato.datota.animetv.activities.FavoriteMovieActivity;

public class UploadOptionListener implements View.OnClickListener {
    public final FavoriteMovieActivity activity;
    public final BottomSheetDialog dialog;

    public UploadOptionListener(FavoriteMovieActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closes the bottom sheet first and then asks whether to save the list to the account.
        dialog.dismiss();
        FavoriteMovieActivity.triggerUploadDialog(activity);
    }
}
