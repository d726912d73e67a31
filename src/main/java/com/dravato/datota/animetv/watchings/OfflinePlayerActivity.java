package com.dravato.datota.animetv.watchings;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dravato.datota.animetv.player.MyJZVideoPlayerStandard;
import com.vit.animetv.R;

import java.io.File;

import cn.jzvd.JZVideoPlayer;
import unnamed.AppUtils;
import unnamed.DialogDismissListener2;
import unnamed.Movie;
import unnamed.OfflineSheetDismissListener;

/**
 * Plays a downloaded episode from its file. The options sheet tells the file, its size and length.
 */
public class OfflinePlayerActivity extends AppCompatActivity implements View.OnClickListener {

    public Movie video;
    public MyJZVideoPlayerStandard videoPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTransparentStatusBar(this);
        setContentView(R.layout.activity_play_anime);
        video = (Movie) getIntent().getSerializableExtra("video");
        videoPlayer = findViewById(R.id.videoPlayer);
        ((TextView) findViewById(R.id.tvTitle)).setText(video.getName());
        ((TextView) findViewById(R.id.tvEpisode)).setText(video.getChapter());
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ivOption).setOnClickListener(this);
        videoPlayer.setUp(video.getPathLocal(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, video.getName());
        videoPlayer.startVideo();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            AppUtils.finishWithAnimation(this);
        } else {
            showOptionsDialog();
        }
    }

    public final void showOptionsDialog() {
        View sheetView = getLayoutInflater().inflate(R.layout.dialog_option_anime, null);
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(sheetView);
        ((TextView) sheetView.findViewById(R.id.tvInfo)).setText(video.getPathLocal() + "\n"
                + AppUtils.formatFileSize(new File(video.getPathLocal()).length()) + " - " + AppUtils.formatDuration((int) videoPlayer.getDuration()));
        sheetView.findViewById(R.id.lnInfo).setVisibility(View.VISIBLE);
        sheetView.findViewById(R.id.lnInfo).setOnClickListener(new DialogDismissListener2(this, dialog));
        sheetView.findViewById(R.id.lnClose).setVisibility(View.VISIBLE);
        sheetView.findViewById(R.id.lnClose).setOnClickListener(new OfflineSheetDismissListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        JZVideoPlayer.goOnPlayOnResume();
    }

    @Override
    public void onDestroy() {
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }
}
