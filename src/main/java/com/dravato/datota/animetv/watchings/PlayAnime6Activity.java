/*
 * Plays AniVG through the season player, supplying its three API hosts, its season and auto-play
 * listeners and its options rows. onCreate registers receivers for finished and clicked downloads,
 * then hands a LoadSeasonTask with no episode to load. The static helpers hand the video and
 * sendReport to classes that are given the activity.
 */
package com.dravato.datota.animetv.watchings;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.vit.animetv.R;

import unnamed.AutoPlaySwitchListener;
import unnamed.BottomSheetClickListener;
import unnamed.AniVgSheetDismissListener;
import unnamed.AniVgDownloadCompleteReceiver;
import unnamed.AniVgDownloadClickReceiver;
import unnamed.Episode;
import unnamed.Movie;
import unnamed.SiteUrls;
import unnamed.AniVgSeasonSelectListener;

/**
 * Player of AniVG. The film page names the film and the episode; the API lists the film's seasons,
 * a season's episodes and an episode's video sources. Seasons are picked in a dialog, and with
 * auto-play the next episode follows.
 */
public class PlayAnime6Activity extends SeasonPlayerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listen(new AniVgDownloadCompleteReceiver(this), DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        listen(new AniVgDownloadClickReceiver(this), DownloadManager.ACTION_NOTIFICATION_CLICKED);
        load(new LoadSeasonTask(null));
    }

    @Override
    public String[] getApiHosts() {
        // The hosts sit in the same positions as the Clip player's three hosts.
        return new String[]{SiteUrls.getEpisodeClipVg2(), SiteUrls.getEpisodeClipVg(), SiteUrls.getVideoClipVg()};
    }

    @Override
    public DialogInterface.OnClickListener seasonListener() {
        return new AniVgSeasonSelectListener(this);
    }

    @Override
    public CompoundButton.OnCheckedChangeListener autoPlayListener() {
        return new AutoPlaySwitchListener(this);
    }

    @Override
    public void addOptions(View sheetView) {
        // The season player's rows are added first, then the lnBug and lnClose rows.
        super.addOptions(sheetView);
        showOption(sheetView, R.id.lnBug, new BottomSheetClickListener(this, optionsDialog));
        showOption(sheetView, R.id.lnClose, new AniVgSheetDismissListener(this, optionsDialog));
    }

    public static Movie getCurrentVideo(PlayAnime6Activity activity) {
        return activity.video;
    }

    public static void reportBrokenLink(PlayAnime6Activity activity) {
        sendReport(activity);
    }

    public class LoadSeasonTask extends LoadEpisodesTask {
        /**
         * A null episode matches the Clip player's first load.
         */
        public LoadSeasonTask(Episode episode) {
            super(episode);
        }
    }
}
