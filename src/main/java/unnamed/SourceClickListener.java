/*
 * The clicked row index picks an entry from the activity's quality list. Its src becomes the
 * download URL before the download is requested and the dialog closes.
 */
package unnamed;

import android.content.DialogInterface;

import com.dravato.datota.animetv.watchings.YTPlayerActivity;

public class SourceClickListener implements DialogInterface.OnClickListener {

    public final YTPlayerActivity activity;

    public SourceClickListener(YTPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        YTPlayerActivity.setDownloadUrl(activity, YTPlayerActivity.getQualityList(activity).get(which).getSrc());
        activity.requestDownload();
        dialog.dismiss();
    }
}
