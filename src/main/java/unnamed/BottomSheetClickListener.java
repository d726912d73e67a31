/*
 * Click handler that first dismisses the stored bottom sheet dialog and then calls the static
 * PlayAnime6Activity.reportBrokenLink with the stored activity; both references are fixed at
 * construction.
 */
package unnamed;

import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.dravato.datota.animetv.watchings.PlayAnime6Activity;

public class BottomSheetClickListener implements View.OnClickListener {
    public final PlayAnime6Activity activity;
    public final BottomSheetDialog dialog;

    public BottomSheetClickListener(PlayAnime6Activity playAnime6Activity, BottomSheetDialog bottomSheetDialog) {
        this.activity = playAnime6Activity;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        PlayAnime6Activity.reportBrokenLink(this.activity);
    }
}
