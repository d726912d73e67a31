package com.dravato.datota.animetv.player;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.vit.animetv.R;

import unnamed.SiteUrls;

/**
 * Base of the YouTube player screens. When the player can't be initialized it says why and offers
 * to try again, which initializes the subclass's player view once more.
 */
public abstract class YTFailureRecoveryActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, DialogInterface.OnClickListener {

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        new AlertDialog.Builder(this).setMessage(getString(R.string.player_error, result.toString()))
                .setPositiveButton(R.string.retry, this).setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The key is read again, so a value fetched since the first try is used.
        getPlayerProvider().initialize(SiteUrls.getConfigKeyYt(), this);
    }

    public abstract YouTubePlayer.Provider getPlayerProvider();
}
