/*
 * Click handler that closes the bottom sheet dialog and then runs the search of the stored
 * SearchMovieActivity.
 */
package unnamed;

import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.dravato.datota.animetv.activities.SearchMovieActivity;

public class SearchDialogClickListener implements View.OnClickListener {
    public final SearchMovieActivity activity;
    public final BottomSheetDialog dialog;

    public SearchDialogClickListener(SearchMovieActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing comes first, so the sheet is closed before the search runs.
        dialog.dismiss();
        SearchMovieActivity.performSearchFromActivity(this.activity);
    }
}
