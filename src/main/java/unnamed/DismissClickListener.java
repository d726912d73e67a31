/*
 * Tap handler bound to one bottom sheet dialog and its activity: a tap on the view it is attached
 * to dismisses that dialog and does nothing else.
 */
package unnamed;

import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.dravato.datota.animetv.watchings.PlayAnime0Activity;

public class DismissClickListener implements View.OnClickListener {
    public final PlayAnime0Activity activity;
    public final BottomSheetDialog dialog;

    public DismissClickListener(PlayAnime0Activity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
