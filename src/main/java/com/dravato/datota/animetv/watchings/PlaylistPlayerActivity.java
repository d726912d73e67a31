package com.dravato.datota.animetv.watchings;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.vit.animetv.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import unnamed.ChapterAdapter;
import unnamed.ChapterSelector;
import unnamed.Episode;
import unnamed.EpisodeGroup;
import unnamed.PageItemAdapter;
import unnamed.WatchProgress;

/**
 * The players whose watch page gives playlists (its servers and their episodes). The episode
 * left last time can be resumed; the episodes watched are marked in their own playlist.
 */
public abstract class PlaylistPlayerActivity extends PlayerActivity implements ChapterSelector {

    public WatchProgress recentWatch;
    public ArrayList<EpisodeGroup> playlists = new ArrayList<>();
    public ArrayList<Episode> playlistNames = new ArrayList<>();
    public PageItemAdapter playlistAdapter;
    public EpisodeAdapter episodeAdapter;
    public int playlistIndex, episodeIndex;
    public boolean resumeFromSaved;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView playlistList = findViewById(R.id.rvPlaylist);
        RecyclerView episodeList = findViewById(R.id.rvEpisode);
        playlistList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        episodeList.setLayoutManager(new GridLayoutManager(this, 5));
        playlistAdapter = new PageItemAdapter(this, playlistNames, this);
        episodeAdapter = new EpisodeAdapter();
        playlistList.setAdapter(playlistAdapter);
        episodeList.setAdapter(episodeAdapter);
    }

    public abstract void playEpisode(int playlist, int episode);

    /**
     * The listener of the resume dialog's continue button.
     */
    public abstract View.OnClickListener resumeListener(Dialog dialog, String name);

    @Override
    public void onPause() {
        // The episode and position are recorded, so the next visit can offer to resume them.
        if (currentEpisode != null) {
            database.removeRecentEpisode(video.getLink());
            database.addRecentEpisode(video.getLink(), playlistIndex, episodeIndex, videoPlayer.getCurrentPositionWhenPlaying());
        }
        super.onPause();
    }

    /**
     * A playlist was tapped: its episodes are shown, and the one playing stays marked in its own.
     */
    @Override
    public void onPageItemClick(Episode item) {
        showPlaylist(playlistNames.indexOf(item));
    }

    @Override
    public void onEpisodeClicked(Episode episode, int position) {
        playEpisode(episodeAdapter.groupIndex, position);
    }

    public final void showPlaylist(int position) {
        playlistAdapter.setSelectedPosition(position);
        episodeAdapter.setPlaylistPosition(position);
        playlistAdapter.notifyDataSetChanged();
        episodeAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the playlists of the page (those that hold episodes), the record of the episode left
     * last time and the episodes watched.
     */
    public final void loadPlaylists(String url) throws IOException {
        for (Element server : Jsoup.connect(url).get().select("#list-server .server")) {
            EpisodeGroup playlist = new EpisodeGroup();
            playlist.setName(server.select(".server-name").text());
            playlist.setEpisodeArrayList(new ArrayList<Episode>());
            for (Element a : server.select("ul.list-episode a")) {
                Episode episode = new Episode();
                episode.setName(a.text());
                episode.setLink(a.absUrl("href"));
                playlist.getEpisodeArrayList().add(episode);
            }
            if (!playlist.getEpisodeArrayList().isEmpty()) {
                playlists.add(playlist);
            }
        }
        recentWatch = database.getRecentEpisode(video.getLink());
        episodeAdapter.setWatched(database.getChapterHistory(video.getLink()));
    }

    /**
     * Offers to resume the episode left last time, when it is still in the playlists.
     */
    public final void offerResume() {
        if (recentWatch == null || recentWatch.getPlaylist() >= playlists.size()
                || recentWatch.getEp() >= playlists.get(recentWatch.getPlaylist()).getEpisodeArrayList().size()) {
            return;
        }
        String name = playlists.get(recentWatch.getPlaylist()).getEpisodeArrayList().get(recentWatch.getEp()).getName();
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_resume_episode);
        ((TextView) dialog.findViewById(R.id.tvContent)).setText(getResources().getString(R.string.resume_episode, name));
        dialog.findViewById(R.id.tvContinue).setOnClickListener(resumeListener(dialog, name));
        dialog.show();
    }

    public static List<EpisodeGroup> getPlaylists(PlaylistPlayerActivity activity) {
        return activity.playlists;
    }

    public static int getPlaylistIndex(PlaylistPlayerActivity activity) {
        return activity.playlistIndex;
    }

    public static void setPlaylistIndex(PlaylistPlayerActivity activity, int playlistIndex) {
        activity.playlistIndex = playlistIndex;
    }

    public static int getEpisodeIndex(PlaylistPlayerActivity activity) {
        return activity.episodeIndex;
    }

    public static void setEpisodeIndex(PlaylistPlayerActivity activity, int episodeIndex) {
        activity.episodeIndex = episodeIndex;
    }

    /**
     * The episodes of one playlist; the watched ones come from the chapter history of the video.
     */
    public class EpisodeAdapter extends ChapterAdapter {
        public EpisodeAdapter() {
            super(PlaylistPlayerActivity.this, new ArrayList<Episode>(), PlaylistPlayerActivity.this, new HashMap<String, String>());
        }

        public void setPlaylistPosition(int position) {
            chapters.clear();
            chapters.addAll(playlists.get(position).getEpisodeArrayList());
            setGroupIndex(position);
        }
    }
}
