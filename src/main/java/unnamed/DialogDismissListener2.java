package unnamed;

import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.dravato.datota.animetv.watchings.OfflinePlayerActivity;

/**
 * Only dismisses the bottom sheet; the stored activity is not used in this listener.
 */
public class DialogDismissListener2 implements View.OnClickListener {
    public final OfflinePlayerActivity activity;
    public final BottomSheetDialog dialog;
    public DialogDismissListener2(OfflinePlayerActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
