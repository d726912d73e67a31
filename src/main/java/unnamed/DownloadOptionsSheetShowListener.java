/*
 * When the dialog is shown, sets the bottom sheet behaviour's peek height to the given view's
 * height, so the collapsed sheet shows that whole view.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import com.dravato.datota.animetv.activities.DownloadAnimeActivity;

public class DownloadOptionsSheetShowListener implements DialogInterface.OnShowListener {
    public final DownloadAnimeActivity activity;
    public final BottomSheetBehavior<View> behavior;
    public final View view;

    public DownloadOptionsSheetShowListener(DownloadAnimeActivity activity, BottomSheetBehavior<View> behavior, View view) {
        this.activity = activity;
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The height is read at show time, once the view has been laid out; before layout
        // getHeight returns 0.
        behavior.setPeekHeight(view.getHeight());
    }
}
