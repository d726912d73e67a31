/*
 * Closes the dialog it is set on as a button listener by cancelling it, ignoring which button was
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.dravato.datota.animetv.activities.DownloadAnimeActivity;

public class CancelDeleteVideoClickListener implements DialogInterface.OnClickListener {
    public final DownloadAnimeActivity activity;

    public CancelDeleteVideoClickListener(DownloadAnimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // cancel() calls any OnCancelListener set on the dialog and then dismisses it.
        dialogInterface.cancel();
    }
}
