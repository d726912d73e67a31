/*
 * Builds one toast from the download_video string, the current video's name and the
 * download_successful string, joined by spaces.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dravato.datota.animetv.watchings.YTPlayerActivity;
import com.vit.animetv.R;

/**
 * Shows a long toast naming the video each time a download completes.
 */
public class YtDownloadCompleteReceiver extends BroadcastReceiver {
    public final YTPlayerActivity activity;

    public YtDownloadCompleteReceiver(YTPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The video is read when the broadcast arrives rather than when the receiver is built;
        // getVideo must return a video then, or getName throws.
        Toast.makeText(context, activity.getResources().getString(R.string.download_video) + " "
                + YTPlayerActivity.getVideo(activity).getName() + " "
                + activity.getResources().getString(R.string.download_successful), Toast.LENGTH_LONG).show();
    }
}
