package unnamed;

import android.content.DialogInterface;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import com.dravato.datota.animetv.activities.FavoriteMovieActivity;

public class OptionSheetShowListener implements DialogInterface.OnShowListener {
    public final FavoriteMovieActivity activity;
    public final BottomSheetBehavior behavior;
    public final View view;

    public OptionSheetShowListener(FavoriteMovieActivity activity, BottomSheetBehavior behavior, View view) {
        this.activity = activity;
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Read at show time, once the sheet is laid out, so the whole option list is visible.
        behavior.setPeekHeight(view.getHeight());
    }
}
