package unnamed;

import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.dravato.datota.animetv.activities.DownloadAnimeActivity;

public class DeleteOptionClickListener implements View.OnClickListener {
    public final DownloadAnimeActivity activity;
    public final BottomSheetDialog dialog;

    public DeleteOptionClickListener(DownloadAnimeActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closes the bottom sheet first and then asks whether to delete every downloaded video.
        dialog.dismiss();
        DownloadAnimeActivity.showDeleteAllDialog(activity);
    }
}
