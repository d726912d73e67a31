package unnamed;

import cn.jzvd.JZVideoPlayer;

public class ProgressUpdater implements Runnable {
    public final JZVideoPlayer.ProgressTimerTask listener;

    public ProgressUpdater(JZVideoPlayer.ProgressTimerTask listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        long position = listener.this$0.getCurrentPositionWhenPlaying();
        long duration = listener.this$0.getDuration();
        // A zero duration is treated as 1 to avoid division by zero. position*100 stays long
        // before the int cast. Example: 30000 of 120000 gives 25.
        int progress = (int) (position * 100 / (duration == 0 ? 1 : duration));
        listener.this$0.setProgressAndText(progress, position, duration);
    }
}
