package unnamed;

import android.media.AudioManager;
import android.util.Log;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // Transient loss (-2): if a player exists and its n is 3, its r view is clicked. An
            // IllegalStateException there is only printed.
            case -2:
                try {
                    JZVideoPlayer player = JZVideoPlayerManager.getCurrentJzvd();
                    if (player != null && player.currentState == 3) {
                        player.startButton.performClick();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                Log.d("JZVD", "AUDIOFOCUS_LOSS_TRANSIENT [" + hashCode() + "]");
                return;
            // Permanent loss (-1) calls JZVideoPlayer.B(). Other focus changes are ignored.
            case -1:
                JZVideoPlayer.releaseAllVideos();
                Log.d("JZVD", "AUDIOFOCUS_LOSS [" + hashCode() + "]");
                return;
            default:
                return;
        }
    }
}
