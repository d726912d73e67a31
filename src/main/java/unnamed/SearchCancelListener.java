/*
 * On cancel of the search dialog, resets the activity's advanced search state and then dismisses
 * the dialog. The year goes back to -1, the selected genres are cleared and advanced mode is
 * switched off.
 */
package unnamed;

import android.content.DialogInterface;

import com.dravato.datota.animetv.activities.SearchMovieActivity;

public class SearchCancelListener implements DialogInterface.OnCancelListener {

    public final SearchMovieActivity activity;

    public SearchCancelListener(SearchMovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        SearchMovieActivity.setSelectedYear(activity, -1);
        SearchMovieActivity.getSelectedGenres(activity).clear();
        SearchMovieActivity.setAdvancedEnabled(activity, false);
        dialog.dismiss();
    }
}
