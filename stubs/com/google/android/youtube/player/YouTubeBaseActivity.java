// Stand-in for com.google.android.youtube.player.YouTubeBaseActivity (YouTube Android Player API): the activity a
// YouTubePlayerView lives in. It pauses the view's player with the activity, keeps its video and position when the
// activity is re-created (the next initialize() then reports wasRestored) and releases it on destroy.
package com.google.android.youtube.player;

import android.app.Activity;
import android.os.Bundle;

public class YouTubeBaseActivity extends Activity {
    private static final String KEY_PLAYER_STATE = "YouTubeBaseActivity.KEY_PLAYER_VIEW_STATE";
    YouTubePlayerView playerView;
    Bundle restoredPlayerState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoredPlayerState = savedInstanceState == null ? null : savedInstanceState.getBundle(KEY_PLAYER_STATE);
    }

    @Override
    protected void onPause() {
        if (playerView != null && playerView.player != null) {
            playerView.player.pause();
        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (playerView != null && playerView.player != null) {
            outState.putBundle(KEY_PLAYER_STATE, playerView.player.saveState());
        }
    }

    @Override
    protected void onDestroy() {
        if (playerView != null && playerView.player != null) {
            playerView.player.release();
        }
        super.onDestroy();
    }
}
