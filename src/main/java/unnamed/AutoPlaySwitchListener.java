/*
 * Passes each toggle of the auto-play switch to PlayAnime6Activity.setAutoPlay, together with the
 * activity this listener was created for.
 */
package unnamed;

import android.widget.CompoundButton;

import com.dravato.datota.animetv.watchings.PlayAnime6Activity;

public class AutoPlaySwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final PlayAnime6Activity activity;

    public AutoPlaySwitchListener(PlayAnime6Activity playAnime6Activity) {
        this.activity = playAnime6Activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        PlayAnime6Activity.setAutoPlay(this.activity, z);
    }
}
