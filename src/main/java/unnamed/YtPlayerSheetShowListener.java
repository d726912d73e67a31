/*
 * When the dialog is shown, sets the bottom sheet's peek height to the content view's current
 * height, so the collapsed sheet is as tall as that view.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import com.dravato.datota.animetv.watchings.YTPlayerActivity;

public class YtPlayerSheetShowListener implements DialogInterface.OnShowListener {
    public final YTPlayerActivity activity;
    public final BottomSheetBehavior behavior;
    public final View contentView;
    public YtPlayerSheetShowListener(YTPlayerActivity activity, BottomSheetBehavior behavior, View contentView) {
        this.activity = activity;
        this.behavior = behavior;
        this.contentView = contentView;
    }


    @Override
    public void onShow(DialogInterface dialogInterface) {
        this.behavior.setPeekHeight(this.contentView.getHeight());
    }
}
