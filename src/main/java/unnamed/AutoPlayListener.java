package unnamed;

import android.widget.CompoundButton;

import com.dravato.datota.animetv.watchings.YTPlayerActivity;

/**
 * Sends both checks and unchecks straight to the player's auto-play flag.
 */
public class AutoPlayListener implements CompoundButton.OnCheckedChangeListener {
    public final YTPlayerActivity activity;

    public AutoPlayListener(YTPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.autoPlay = isChecked;
    }
}
