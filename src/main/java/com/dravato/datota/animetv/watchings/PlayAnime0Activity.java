package com.dravato.datota.animetv.watchings;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;
import android.widget.CompoundButton;

import com.vit.animetv.R;

import unnamed.ClipAutoPlayListener;
import unnamed.ClipDownloadClickReceiver;
import unnamed.ClipSeasonSelectListener;
import unnamed.DismissClickListener;
import unnamed.PeekHeightShowListener;
import unnamed.SheetActionListener;
import unnamed.SiteUrls;

/**
 * Player of Clip. Like the AniVG player over the clip keys: the clip's page names the film and the
 * episode; the API lists the film's seasons, a season's episodes and an episode's video sources.
 * Seasons are picked in a dialog, and with auto-play the next episode follows.
 */
public class PlayAnime0Activity extends SeasonPlayerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clips open straight from the lists, with no watch link.
        link = getIntent().hasExtra("link") ? getIntent().getStringExtra("link") : video.getLink();
        listen(new ClipDownloadClickReceiver(this), DownloadManager.ACTION_NOTIFICATION_CLICKED);
        load(new LoadEpisodesTask(null));
    }

    @Override
    public String[] getApiHosts() {
        return new String[]{SiteUrls.getEpisodeClip2(), SiteUrls.getEpisodeClip(), SiteUrls.getVideoClip()};
    }

    @Override
    public DialogInterface.OnClickListener seasonListener() {
        return new ClipSeasonSelectListener(this);
    }

    @Override
    public CompoundButton.OnCheckedChangeListener autoPlayListener() {
        return new ClipAutoPlayListener(this);
    }

    @Override
    public void addOptions(View sheetView) {
        super.addOptions(sheetView);
        showOption(sheetView, R.id.lnBug, new SheetActionListener(this, optionsDialog));
        showOption(sheetView, R.id.lnClose, new DismissClickListener(this, optionsDialog));
        optionsDialog.setOnShowListener(new PeekHeightShowListener(this, BottomSheetBehavior.from((View) sheetView.getParent()), sheetView));
    }
}
