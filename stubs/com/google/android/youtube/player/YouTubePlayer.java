// Stand-in for com.google.android.youtube.player.YouTubePlayer (YouTube Android Player API): the player a
// YouTubePlayerView hands to its OnInitializedListener, and the listener and style types around it.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    void cueVideo(String videoId);

    void loadVideo(String videoId, int timeMillis);

    void play();

    void release();

    void setFullscreen(boolean fullscreen);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setPlayerStyle(PlayerStyle style);

    int getCurrentTimeMillis();

    int getDurationMillis();

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }

    enum PlayerStyle {
        DEFAULT
    }
}
