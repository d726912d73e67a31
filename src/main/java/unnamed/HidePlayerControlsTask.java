package unnamed;

import android.view.View;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * Hides the overlay views with INVISIBLE rather than GONE, so they keep their place in the layout.
 * It also dismisses sa when sa is set.
 */
public class HidePlayerControlsTask implements Runnable {
    public final JZVideoPlayerStandard player;

    public HidePlayerControlsTask(JZVideoPlayerStandard player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.F.setVisibility(View.INVISIBLE);
        player.E.setVisibility(View.INVISIBLE);
        player.r.setVisibility(View.INVISIBLE);
        player.t.setVisibility(View.INVISIBLE);
        player.s.setVisibility(View.INVISIBLE);
        player.v.setVisibility(View.INVISIBLE);
        player.u.setVisibility(View.INVISIBLE);
        player.w.setVisibility(View.INVISIBLE);
        player.A.setVisibility(View.INVISIBLE);
        // sa can be null, and this check skips the dismiss in that case.
        if (player.sa != null) {
            player.sa.dismiss();
        }
        int mode = player.o;
    }
}
