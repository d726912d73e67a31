/*
 * Reads the player's position and duration and passes a whole percentage, together with both
 * values, back to the player.
 */
package unnamed;

import cn.jzvd.JZVideoPlayer;

public class ProgressUpdater implements Runnable {
    public final JZVideoPlayer player;

    public ProgressUpdater(JZVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        long position = player.getCurrentPositionWhenPlaying();
        long duration = player.getDuration();
        // A zero duration divides by 1 instead. For example, 30000 of 120000 gives 25.
        int progress = (int) (position * 100 / (duration == 0 ? 1 : duration));
        player.setProgressAndText(progress, position, duration);
    }
}
