package unnamed;

import cn.jzvd.JZVideoPlayer;

public class ProgressUpdater implements Runnable {
    public final JZVideoPlayer listener;

    public ProgressUpdater(JZVideoPlayer listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        long position = listener.getCurrentPositionWhenPlaying();
        long duration = listener.getDuration();
        // A zero duration is treated as 1 to avoid division by zero. position*100 stays long
        // before the int cast. Example: 30000 of 120000 gives 25.
        int progress = (int) (position * 100 / (duration == 0 ? 1 : duration));
        listener.setProgressAndText(progress, position, duration);
    }
}
