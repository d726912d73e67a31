package unnamed;

import android.view.View;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * Hides the overlay views with INVISIBLE rather than GONE, so they keep their place in the layout.
 * It also dismisses clarityPopWindow when it is set.
 */
public class HidePlayerControlsTask implements Runnable {
    public final JZVideoPlayerStandard player;

    public HidePlayerControlsTask(JZVideoPlayerStandard player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.bottomContainer.setVisibility(View.INVISIBLE);
        player.topContainer.setVisibility(View.INVISIBLE);
        player.startButton.setVisibility(View.INVISIBLE);
        player.loadingProgressBar.setVisibility(View.INVISIBLE);
        player.thumbImageView.setVisibility(View.INVISIBLE);
        player.replayTextView.setVisibility(View.INVISIBLE);
        player.mRetryLayout.setVisibility(View.INVISIBLE);
        player.bottomProgressBar.setVisibility(View.INVISIBLE);
        player.batteryTimeLayout.setVisibility(View.INVISIBLE);
        // clarityPopWindow can be null, and this check skips the dismiss in that case.
        if (player.clarityPopWindow != null) {
            player.clarityPopWindow.dismiss();
        }
    }
}
