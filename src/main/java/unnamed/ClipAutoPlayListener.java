/*
 * Forwards a compound button's checked state to the play activity's auto-play setting, passing
 * along the activity it was built with on every toggle.
 */
package unnamed;

import android.widget.CompoundButton;

import com.dravato.datota.animetv.watchings.PlayAnime0Activity;

public class ClipAutoPlayListener implements CompoundButton.OnCheckedChangeListener {

    public final PlayAnime0Activity activity;

    public ClipAutoPlayListener(PlayAnime0Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PlayAnime0Activity.setAutoPlay(this.activity, isChecked);
    }

}
