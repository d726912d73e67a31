package unnamed;

import android.media.AudioManager;
import android.util.Log;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // Transient loss: a playing player is paused through a click on its start button. An
            // IllegalStateException there is only printed.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                try {
                    JZVideoPlayer player = JZVideoPlayerManager.getCurrentJzvd();
                    if (player != null && player.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING) {
                        player.startButton.performClick();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                Log.d("JZVD", "AUDIOFOCUS_LOSS_TRANSIENT [" + hashCode() + "]");
                return;
            // Permanent loss releases all videos. Other focus changes are ignored.
            case AudioManager.AUDIOFOCUS_LOSS:
                JZVideoPlayer.releaseAllVideos();
                Log.d("JZVD", "AUDIOFOCUS_LOSS [" + hashCode() + "]");
                return;
            default:
                return;
        }
    }
}
