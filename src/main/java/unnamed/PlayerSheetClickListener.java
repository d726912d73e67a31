/*
 * Click handler for a bottom sheet in the player screen; it closes the sheet first and then starts
 * the episode download through the activity's static method.
 */
package unnamed;

import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.dravato.datota.animetv.watchings.AnimePlayerActivity;

public class PlayerSheetClickListener implements View.OnClickListener {
    public final AnimePlayerActivity activity;
    public final BottomSheetDialog dialog;

    public PlayerSheetClickListener(final AnimePlayerActivity activity, final BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        AnimePlayerActivity.downloadEpisode(this.activity);
    }
}
