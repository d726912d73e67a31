/*
 * Handles a choice in the downloads sort dialog and flips the list order only when the choice
 * changes.
 */
package unnamed;

import android.content.DialogInterface;

import com.dravato.datota.animetv.activities.DownloadAnimeActivity;

import java.util.Collections;

public class SortChoiceClickListener implements DialogInterface.OnClickListener {
    public final DownloadAnimeActivity activity;

    public SortChoiceClickListener(DownloadAnimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // 0 is sort_last (newest first), 1 sort_oldest: the two orders are each other's reverse.
        if (DownloadAnimeActivity.getSortOrder(activity) != which) {
            DownloadAnimeActivity.setSortOrder(activity, which);
            // Reversing works in place of sorting because there are only two orders and the list
            // is already in the other one; for example, choosing 1 while at 0 turns newest-first
            // into oldest-first.
            Collections.reverse(DownloadAnimeActivity.getDownloadedVideos(activity));
            activity.refreshVideoList();
        }
        dialogInterface.dismiss();
    }
}
