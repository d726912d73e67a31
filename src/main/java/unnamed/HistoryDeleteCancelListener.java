/*
 * Dialog button listener that only cancels the dialog, so nothing in the history is deleted.
 */
package unnamed;

import android.content.DialogInterface;

import com.dravato.datota.animetv.activities.HistoryMovieActivity;

public class HistoryDeleteCancelListener implements DialogInterface.OnClickListener {
    public final HistoryMovieActivity activity;

    public HistoryDeleteCancelListener(HistoryMovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // cancel also runs any cancel listener set on the dialog.
        dialogInterface.cancel();
    }
}
