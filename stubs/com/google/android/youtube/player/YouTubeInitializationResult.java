// Stand-in for com.google.android.youtube.player.YouTubeInitializationResult (YouTube Android Player API): why a
// YouTubePlayerView could not give a player.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    DEVELOPER_KEY_INVALID
}
