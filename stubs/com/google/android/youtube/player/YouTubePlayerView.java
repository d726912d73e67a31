// Stand-in for com.google.android.youtube.player.YouTubePlayerView (YouTube Android Player API): a plain player that
// plays nothing real. initialize() answers on the main thread: DEVELOPER_KEY_INVALID for a blank key, else a player
// that keeps the cued/loaded video id and a playback clock (position advances while playing, up to the end); with
// no stream to measure, a video's length is the setting youtube.videoLengthMillis (default 24 minutes, an
// episode's), and 0 while no video is cued, as the SDK reports an unknown length. A tap on the view is the DEFAULT style's fullscreen
// button; fullscreen changes reach the OnFullscreenListener. The view must sit in a YouTubeBaseActivity.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    Player player;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setOnClickListener(v -> {
            if (player != null && player.style == YouTubePlayer.PlayerStyle.DEFAULT) {
                player.setFullscreen(!player.fullscreen);
            }
        });
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        YouTubeBaseActivity activity = (YouTubeBaseActivity) getContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (developerKey == null || developerKey.trim().isEmpty()) {
                listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
                return;
            }
            if (player != null) {
                player.release();
            }
            Bundle state = activity.restoredPlayerState;
            activity.restoredPlayerState = null;
            activity.playerView = this;
            player = new Player(state);
            listener.onInitializationSuccess(this, player, state != null);
        });
    }

    class Player implements YouTubePlayer {
        String videoId;
        long positionMillis;
        long playingSince = -1;
        boolean fullscreen;
        PlayerStyle style = PlayerStyle.DEFAULT;
        OnFullscreenListener fullscreenListener;

        Player(Bundle state) {
            if (state != null) {
                videoId = state.getString("videoId");
                positionMillis = state.getLong("positionMillis");
            }
        }

        Bundle saveState() {
            Bundle state = new Bundle();
            state.putString("videoId", videoId);
            state.putLong("positionMillis", getCurrentTimeMillis());
            return state;
        }

        @Override
        public void cueVideo(String videoId) {
            this.videoId = videoId;
            positionMillis = 0;
            playingSince = -1;
        }

        @Override
        public void loadVideo(String videoId, int timeMillis) {
            this.videoId = videoId;
            positionMillis = timeMillis;
            playingSince = -1;
            play();
        }

        @Override
        public void play() {
            if (!TextUtils.isEmpty(videoId) && playingSince < 0) {
                playingSince = SystemClock.uptimeMillis();
            }
        }

        void pause() {
            positionMillis = getCurrentTimeMillis();
            playingSince = -1;
        }

        @Override
        public void release() {
            pause();
            fullscreenListener = null;
            if (player == this) {
                player = null;
            }
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            if (this.fullscreen != fullscreen) {
                this.fullscreen = fullscreen;
                if (fullscreenListener != null) {
                    fullscreenListener.onFullscreen(fullscreen);
                }
            }
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            this.style = style;
        }

        @Override
        public int getCurrentTimeMillis() {
            long position = positionMillis + (playingSince < 0 ? 0 : SystemClock.uptimeMillis() - playingSince);
            return (int) Math.min(position, getDurationMillis());
        }

        @Override
        public int getDurationMillis() {
            return TextUtils.isEmpty(videoId) ? 0 : Integer.getInteger("youtube.videoLengthMillis", 24 * 60 * 1000);
        }
    }
}
