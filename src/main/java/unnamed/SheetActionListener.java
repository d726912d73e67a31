/*
 * Click handler for a bottom sheet action: it dismisses the dialog first, then calls
 * PlayAnime0Activity.sendReport with the stored activity.
 */
package unnamed;

import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.dravato.datota.animetv.watchings.PlayAnime0Activity;

public class SheetActionListener implements View.OnClickListener {
    public final PlayAnime0Activity activity;
    public final BottomSheetDialog dialog;

    public SheetActionListener(PlayAnime0Activity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        PlayAnime0Activity.sendReport(activity);
    }
}
