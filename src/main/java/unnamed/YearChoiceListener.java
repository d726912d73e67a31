/*
 * Applies a year picked from a dialog list to AnimeYearActivity. If the index differs from the
 * current one, it stores the index and matching year, goes back to page 1, clears loading,
 * restyles the tabs and requests movies. The dialog closes either way.
 */
package unnamed;

import android.content.DialogInterface;

import com.dravato.datota.animetv.activities.AnimeYearActivity;

public class YearChoiceListener implements DialogInterface.OnClickListener {
    public final AnimeYearActivity activity;

    public YearChoiceListener(AnimeYearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The same steps as a year tab: page 1 of the picked year, highlight moved before the fetch.
        if (AnimeYearActivity.getSelectedIndex(activity) != which) {
            AnimeYearActivity.setSelectedIndex(activity, which);
            AnimeYearActivity.setSelectedYear(activity, AnimeYearActivity.getYears(activity)[which]);
            AnimeYearActivity.setPage(activity, 1);
            AnimeYearActivity.setLoading(activity, false);
            AnimeYearActivity.refreshTabStyles(activity);
            AnimeYearActivity.requestMovies(activity);
        }
        dialogInterface.dismiss();
    }
}
