/*
 * Sets a bottom sheet's peek height to the given view's height when its dialog is shown, for the
 * player activity. The height is read in onShow, not when the listener is built. A view that has
 * not been laid out reports 0, which would give a zero peek height.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import com.dravato.datota.animetv.watchings.AnimePlayerActivity;

public class AnimePlayerSheetShowListener implements DialogInterface.OnShowListener {
    public final AnimePlayerActivity activity;
    public final BottomSheetBehavior behavior;
    public final View view;

    public AnimePlayerSheetShowListener(AnimePlayerActivity animePlayerActivity, BottomSheetBehavior bottomSheetBehavior, View view) {
        this.activity = animePlayerActivity;
        this.behavior = bottomSheetBehavior;
        this.view = view;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public void onShow(DialogInterface dialogInterface) {
        this.behavior.setPeekHeight(this.view.getHeight());
    }
}
