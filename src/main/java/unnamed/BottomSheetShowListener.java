/*
 * Once its dialog appears, sets a bottom sheet's peek height to a view's measured height, so the
 * collapsed sheet shows that whole view.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import com.dravato.datota.animetv.watchings.PlayAnime8Activity;

public class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final PlayAnime8Activity activity;
    public final BottomSheetBehavior behavior;
    public final View view;

    public BottomSheetShowListener(PlayAnime8Activity activity, BottomSheetBehavior behavior, View view) {
        this.activity = activity;
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // getHeight gives the laid-out size, which exists once the dialog is shown; before layout
        // it would be 0.
        behavior.setPeekHeight(view.getHeight());
    }
}
