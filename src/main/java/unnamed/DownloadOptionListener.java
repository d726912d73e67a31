package unnamed;

import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.dravato.datota.animetv.activities.FavoriteMovieActivity;

public class DownloadOptionListener implements View.OnClickListener {
    public final FavoriteMovieActivity activity;
    public final BottomSheetDialog dialog;

    public DownloadOptionListener(FavoriteMovieActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closes the bottom sheet first and then asks whether to download the list saved on the account.
        dialog.dismiss();
        FavoriteMovieActivity.triggerDownloadDialog(activity);
    }
}
