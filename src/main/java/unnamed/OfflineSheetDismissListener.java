/*
 * Click handler that only dismisses the bottom sheet dialog it was built with. The offline player
 * activity is kept alongside the dialog.
 */
package unnamed;

import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.dravato.datota.animetv.watchings.OfflinePlayerActivity;

public class OfflineSheetDismissListener implements View.OnClickListener {
    public final OfflinePlayerActivity activity;
    public final BottomSheetDialog dialog;
    public OfflineSheetDismissListener(OfflinePlayerActivity activity, BottomSheetDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
