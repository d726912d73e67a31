/*
 * Plays AnimeZ episodes whose servers are the sections in the shared AppUtils.videoSources list,
 * indexed by selectedServer. A LoadVideoLinksTask with no episode scrapes the selected server's
 * page with Jsoup into pages of 50 episodes. It picks the one with the watch link, else the first,
 * then scrapes that episode's page for its video sources. Its result step swaps in the new pages,
 * shows the playing page and calls play. Tapping an episode stores its page and position and
 * reruns the task for that episode alone. selectedPage is the page on screen and playingPage the
 * page of the episode playing; EpisodeAdapter marks the episode only where the two meet.
 */
package com.dravato.datota.animetv.watchings;

import android.app.DownloadManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravato.datota.animetv.utils.FontTextView;
import com.vit.animetv.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import unnamed.AnimeZDownloadCompleteReceiver;
import unnamed.AppUtils;
import unnamed.BottomSheetShowListener;
import unnamed.SimpleChapterAdapter;
import unnamed.DetailCallback;
import unnamed.Episode;
import unnamed.EpisodeGroup;
import unnamed.EpisodePageChoiceListener;
import unnamed.PlayerSelectListener;
import unnamed.SiteUrls;

/**
 * Player of AnimeZ. Its servers are the episode sections the detail page put in
 * AppUtils.videoSources; a server's episodes are shown in pages of 50, and an episode page's
 * player gives the video sources.
 */
public class PlayAnime8Activity extends PlayerActivity implements DetailCallback {

    public ArrayList<EpisodeGroup> pages = new ArrayList<>();
    public EpisodeAdapter episodeAdapter;
    /**
     * episodeIndex is a position within playingPage, from 0 to 49.
     */
    public int selectedServer, selectedPage, playingPage, episodeIndex;
    public FontTextView serverNameView, pageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serverNameView = findViewById(R.id.tvSeason);
        pageView = findViewById(R.id.tvPage);
        RecyclerView episodeList = findViewById(R.id.rvEpisode);
        episodeList.setLayoutManager(new GridLayoutManager(this, 5));
        episodeAdapter = new EpisodeAdapter();
        episodeList.setAdapter(episodeAdapter);
        pageView.setOnClickListener(this);
        // selectedServer starts at 0, so the first section's name shows when any section exists.
        if (AppUtils.videoSources.size() > 0) {
            serverNameView.setText(AppUtils.videoSources.get(selectedServer).getName());
            serverNameView.setVisibility(View.VISIBLE);
        }
        listen(new AnimeZDownloadCompleteReceiver(this), DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        load(new LoadVideoLinksTask(null));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPage:
                CharSequence[] pageNames = new CharSequence[pages.size()];
                for (int i = 0; i < pages.size(); i++) {
                    pageNames[i] = pages.get(i).getName();
                }
                // The page dialog opens with the page on screen checked.
                new AlertDialog.Builder(this).setTitle(R.string.select_page).setSingleChoiceItems(pageNames, selectedPage, new EpisodePageChoiceListener(this, pageNames)).setNegativeButton(R.string.cancel, null).show();
                break;
            case R.id.lnServer:
                optionsDialog.dismiss();
                CharSequence[] serverNames = new CharSequence[AppUtils.videoSources.size()];
                for (int i = 0; i < serverNames.length; i++) {
                    serverNames[i] = AppUtils.videoSources.get(i).getName();
                }
                // The server dialog lists every section in the shared list, with the current
                // server checked.
                new AlertDialog.Builder(this).setTitle(R.string.select_server).setSingleChoiceItems(serverNames, selectedServer, new PlayerSelectListener(this)).setNegativeButton(R.string.cancel, null).show();
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    public void onItemClick(Episode item, int position) {
        // The tapped episode sits on the page on screen, so that page becomes the playing one.
        playingPage = selectedPage;
        episodeIndex = position;
        // The mark moves before the video loads.
        episodeAdapter.update(selectedPage);
        new LoadVideoLinksTask(item).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void addOptions(View sheetView) {
        if (AppUtils.videoSources.size() > 0) {
            showOption(sheetView, R.id.lnServer, this);
        }
        showOption(sheetView, R.id.lnDownload, this);
        optionsDialog.setOnShowListener(new BottomSheetShowListener(this, BottomSheetBehavior.from((View) sheetView.getParent()), sheetView));
    }

    public static int getSelectedPage(PlayAnime8Activity activity) {
        return activity.selectedPage;
    }

    public static void setSelectedPage(PlayAnime8Activity activity, int selectedPage) {
        activity.selectedPage = selectedPage;
    }

    public static void setSelectedTitle(PlayAnime8Activity activity, String title) {
        activity.pageView.setText(title);
    }

    public static EpisodeAdapter getEpisodeAdapter(PlayAnime8Activity activity) {
        return activity.episodeAdapter;
    }

    public static int getSelectedServer(PlayAnime8Activity activity) {
        return activity.selectedServer;
    }

    public static void setSelectedServer(PlayAnime8Activity activity, int selectedServer) {
        activity.selectedServer = selectedServer;
    }

    public static TextView getServerNameView(PlayAnime8Activity activity) {
        return activity.serverNameView;
    }

    /**
     * One page of the server's episodes; the one playing is marked when it is on that page.
     */
    public class EpisodeAdapter extends SimpleChapterAdapter {
        public EpisodeAdapter() {
            super(PlayAnime8Activity.this, new ArrayList<Episode>(), PlayAnime8Activity.this);
        }

        /**
         * page must be below pages.size(). Example: with playingPage 1 and episodeIndex 7,
         * update(1) marks row 7 and update(0) marks none, passing -1.
         */
        public void update(int page) {
            chapters.clear();
            chapters.addAll(pages.get(page).getEpisodeArrayList());
            setSelectedIndex(page == playingPage ? episodeIndex : -1);
            notifyDataSetChanged();
        }
    }

    /**
     * Plays an episode, or with none given loads the selected server's episodes first and plays the
     * one of the watch link (else the first; with no server, the watch link itself).
     */
    public class LoadVideoLinksTask extends AsyncTask<Void, Void, LinkedHashMap<String, Object>> {
        public Episode episode;
        /**
         * Filled in the background and copied into pages only in the result step, on the main
         * thread, so the adapter's list is not changed from a worker.
         */
        public ArrayList<EpisodeGroup> serverPages = new ArrayList<>();

        public LoadVideoLinksTask(Episode episode) {
            this.episode = episode;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingBar.setVisibility(View.VISIBLE);
        }

        @Override
        public LinkedHashMap<String, Object> doInBackground(Void... params) {
            LinkedHashMap<String, Object> sources = new LinkedHashMap<>();
            try {
                if (episode == null) {
                    // Placeholder carrying the watch link itself, played when there is no server
                    // or its page lists no episodes.
                    episode = new Episode();
                    episode.setName(getResources().getString(R.string.episode));
                    episode.setLink(link);
                    // A selectedServer at or past the list size, as with an empty list, skips the
                    // scraping.
                    if (selectedServer < AppUtils.videoSources.size()) {
                        ArrayList<Element> items = Jsoup.connect(AppUtils.videoSources.get(selectedServer).getLinkEpisode()).get().select(".video-item .item a");
                        for (int i = 0; i < items.size(); i++) {
                            // A page starts at every 50th item. Example: 120 links give pages
                            // 1-50, 51-100 and 101-120, each name led by the episode word.
                            if (i % 50 == 0) {
                                EpisodeGroup page = new EpisodeGroup();
                                page.setName(getResources().getString(R.string.episode) + " " + (i + 1) + "-" + Math.min(i + 50, items.size()));
                                page.setEpisodeArrayList(new ArrayList<Episode>());
                                serverPages.add(page);
                            }
                            Episode item = new Episode();
                            item.setName(items.get(i).text());
                            // Relative links are made absolute with the domain, as the detail page does.
                            String href = items.get(i).attr("href");
                            item.setLink(href.startsWith("http") ? href : SiteUrls.getConfigDomain8() + href);
                            serverPages.get(i / 50).getEpisodeArrayList().add(item);
                            // The first item sets the fallback, and a link equal to the watch link
                            // overrides it; with several matches the last one wins. Example: a
                            // match at i = 73 gives playingPage 1 and episodeIndex 23.
                            if (i == 0 || item.getLink().equals(link)) {
                                episode = item;
                                playingPage = i / 50;
                                episodeIndex = i % 50;
                            }
                        }
                    }
                }
                for (Element source : Jsoup.connect(episode.getLink()).get().select("video#player source")) {
                    // Each source's label maps to its absolute src. A repeated label keeps its
                    // first position with the later URL.
                    sources.put(source.attr("label"), source.absUrl("src"));
                }
            } catch (Exception e) {
                AppUtils.logError("ERROR: " + e.toString());
            }
            return sources;
        }

        @Override
        public void onPostExecute(LinkedHashMap<String, Object> sources) {
            super.onPostExecute(sources);
            loadingBar.setVisibility(View.GONE);
            // serverPages stays empty when an episode was given or nothing was scraped, and then
            // the pages on screen are kept.
            if (!serverPages.isEmpty()) {
                pages.clear();
                pages.addAll(serverPages);
                // The view jumps to the playing episode's page.
                selectedPage = playingPage;
                pageView.setText(pages.get(selectedPage).getName());
                pageView.setVisibility(View.VISIBLE);
                episodeAdapter.update(selectedPage);
            }
            play(episode, sources);
        }
    }
}
