/*
 * Handles a tap in the season dialog. Picking a different season sets the activity's season, page
 * and label and then reloads; picking the current season only closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.dravato.datota.animetv.activities.AnimeSeasonActivity;

public class SeasonSelectListener implements DialogInterface.OnClickListener {
    public final AnimeSeasonActivity activity;
    public final CharSequence[] labels;

    public SeasonSelectListener(AnimeSeasonActivity activity, CharSequence[] labels) {
        this.activity = activity;
        this.labels = labels;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The entry index is the season index. Another season restarts at page 1 under its label.
        if (AnimeSeasonActivity.getSeason(activity) != which) {
            AnimeSeasonActivity.setSeason(activity, which);
            // The page is reset before startLoadSeason is called, just as SeasonScrollListener
            // sets the page before its own call.
            AnimeSeasonActivity.setPage(activity, 1);
            // labels needs an entry for every dialog index, or this line throws.
            AnimeSeasonActivity.getOptionText(activity).setText(labels[which]);
            AnimeSeasonActivity.startLoadSeason(activity);
        }
        dialogInterface.dismiss();
    }
}
