/*
 * Handles a tap in the genre choice dialog by updating the activity's stored genre and paging,
 * asking it to load, and closing the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.dravato.datota.animetv.activities.AnimeGenreActivity;

public class GenreSelectListener implements DialogInterface.OnClickListener {
    public final AnimeGenreActivity activity;

    public GenreSelectListener(AnimeGenreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Picking the genre already shown only closes the dialog. Another genre restarts at page 1.
        if (AnimeGenreActivity.getSelectedGenre(activity) != which) {
            // The which argument is the tapped row's index and is stored as the genre index.
            AnimeGenreActivity.setSelectedGenre(activity, which);
            AnimeGenreActivity.setPage(activity, 1);
            AnimeGenreActivity.loadSelectedGenreFor(activity);
        }
        dialogInterface.dismiss();
    }
}
