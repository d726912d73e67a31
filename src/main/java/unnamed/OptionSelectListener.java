/*
 * Dialog choice handler for video quality. Picking an option other than the current one stores its
 * index and label on the activity, then has the player switch to that quality at the current
 * playback position.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.Log;

import com.dravato.datota.animetv.watchings.PlayAnime15Activity;

public class OptionSelectListener implements DialogInterface.OnClickListener {
    public final PlayAnime15Activity activity;
    public final CharSequence[] options;

    public OptionSelectListener(PlayAnime15Activity activity, CharSequence[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Choosing the already selected index only closes the dialog.
            if (PlayAnime15Activity.getQualityIndex(this.activity) != which) {
                PlayAnime15Activity.setQualityIndex(this.activity, which);
                // which indexes options, so the array must follow the dialog's item order.
                PlayAnime15Activity.setSelectedQuality(this.activity, this.options[which].toString());
                PlayAnime15Activity.getVideoPlayer(this.activity).onStatePreparingChangingUrl(PlayAnime15Activity.getQualityIndex(this.activity), PlayAnime15Activity.getVideoPlayer(this.activity).getCurrentPositionWhenPlaying());
            }
        } catch (Exception e) {
            // Any failure is only logged, and the dialog is still dismissed below.
            Log.e("DATOTA", "ERROR: " + e.toString());
        }
        dialog.dismiss();
    }
}
