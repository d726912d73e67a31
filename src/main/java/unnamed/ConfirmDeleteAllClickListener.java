/*
 * Confirm button of the delete-all dialog: hands the deletion to the activity, then closes the
 * dialog; which is ignored, so any button wired here deletes everything.
 */
package unnamed;

import android.content.DialogInterface;

import com.dravato.datota.animetv.activities.DownloadAnimeActivity;

public class ConfirmDeleteAllClickListener implements DialogInterface.OnClickListener {
    public final DownloadAnimeActivity activity;

    public ConfirmDeleteAllClickListener(DownloadAnimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // DeleteAllVideosTask clears the records, the download folder and the shown list.
        DownloadAnimeActivity.deleteAllVideos(activity);
        dialogInterface.dismiss();
    }
}
