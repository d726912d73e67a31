/*
 * Shows a long toast naming the current episode of the held PlayAnime0Activity whenever a
 * broadcast arrives. The episode is looked up at receive time, and the intent itself is not read.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dravato.datota.animetv.watchings.PlayAnime0Activity;
import com.vit.animetv.R;

public class ClipDownloadClickReceiver extends BroadcastReceiver {
    public final PlayAnime0Activity activity;

    public ClipDownloadClickReceiver(PlayAnime0Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context,
                activity.getResources().getString(R.string.downloading) + " " + PlayAnime0Activity.getCurrentEpisode(activity).getName(),
                Toast.LENGTH_LONG)
                .show();
    }
}
