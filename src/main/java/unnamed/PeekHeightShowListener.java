/*
 * When the dialog shows, sets the bottom sheet's peek height to the view's current height. The
 * height is read at show time, not at construction, since a view not yet measured reports zero.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import com.dravato.datota.animetv.watchings.PlayAnime0Activity;

public class PeekHeightShowListener implements DialogInterface.OnShowListener {
    public final PlayAnime0Activity activity;
    public final BottomSheetBehavior behavior;
    public final View view;

    public PeekHeightShowListener(PlayAnime0Activity activity, BottomSheetBehavior behavior, View view) {
        this.activity = activity;
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        behavior.setPeekHeight(view.getHeight());
    }
}
