/*
 * Runs when the clear-all-history dialog is confirmed. All state is reached through static
 * accessors of HistoryMovieActivity, and the dialog closes whether or not anything was cleared.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.dravato.datota.animetv.activities.HistoryMovieActivity;
import com.vit.animetv.R;

public class HistoryDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final HistoryMovieActivity activity;

    public HistoryDeleteConfirmListener(HistoryMovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // As with the favorites: storage, then the shown list, then the grid, only when rows are shown.
        if (HistoryMovieActivity.getHistoryList(activity) != null
                && HistoryMovieActivity.getHistoryList(activity).size() > 0) {
            HistoryMovieActivity.getDatabase(activity).clearHistory();
            HistoryMovieActivity.getHistoryList(activity).clear();
            // The adapter is checked on its own; when it is null, storage and the list are still
            // cleared and the toast still shows.
            if (HistoryMovieActivity.getAdapter(activity) != null)
                HistoryMovieActivity.getAdapter(activity).notifyDataSetChanged();
            Toast.makeText(activity, R.string.delete_all_history_success, Toast.LENGTH_SHORT).show();
        }
        // Reached on every path, including a null or empty list, so the dialog never stays open.
        dialog.dismiss();
    }
}
