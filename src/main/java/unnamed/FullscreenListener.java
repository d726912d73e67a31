package unnamed;

import com.dravato.datota.animetv.watchings.YTPlayerActivity;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Keeps the activity's fullscreen flag in step with the player, so back can leave fullscreen first.
 */
public class FullscreenListener implements YouTubePlayer.OnFullscreenListener {
    public final YTPlayerActivity activity;

    public FullscreenListener(YTPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFullscreen(boolean isFullscreen) {
        activity.fullscreen = isFullscreen;
    }
}
