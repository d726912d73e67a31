/*
 * Click listener that dismisses the bottom sheet dialog it was built with; the activity reference
 * is stored, but onClick does not use it.
 */
package unnamed;

import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.dravato.datota.animetv.watchings.PlayAnime6Activity;

public class AniVgSheetDismissListener implements View.OnClickListener {

    public final PlayAnime6Activity activity;

    public final BottomSheetDialog dialog;

    public AniVgSheetDismissListener(PlayAnime6Activity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
