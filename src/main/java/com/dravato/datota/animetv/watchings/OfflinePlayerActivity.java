/*
 * Plays the downloaded episode at video's local path as soon as the screen is created, with the
 * chapter as the episode text. The options sheet shows that path, the file's size and the player's
 * duration. Its info and close rows each get an OfflineSheetDismissListener.
 */
package com.dravato.datota.animetv.watchings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vit.animetv.R;

import java.io.File;

import cn.jzvd.JZVideoPlayer;
import unnamed.AppUtils;
import unnamed.OfflineSheetDismissListener;

/**
 * Plays a downloaded episode from its file. The options sheet tells the file, its size and length.
 */
public class OfflinePlayerActivity extends PlayerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        episodeView.setText(video.getChapter());
        videoPlayer.setUp(video.getPathLocal(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, video.getName());
        videoPlayer.startVideo();
    }

    @Override
    public void addOptions(View sheetView) {
        ((TextView) sheetView.findViewById(R.id.tvInfo)).setText(video.getPathLocal() + "\n"
                + AppUtils.formatFileSize(new File(video.getPathLocal()).length()) + " - " + AppUtils.formatDuration((int) videoPlayer.getDuration()));
        showOption(sheetView, R.id.lnInfo, new OfflineSheetDismissListener(this, optionsDialog));
        showOption(sheetView, R.id.lnClose, new OfflineSheetDismissListener(this, optionsDialog));
    }
}
