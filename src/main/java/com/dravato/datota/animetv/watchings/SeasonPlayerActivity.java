/*
 * Player for films whose API splits episodes into seasons. LoadEpisodesTask, run with no episode,
 * scrapes the film page for its ids, fills seasons and seasonIds from the seasons API, then loads
 * the selected season's episodes and fetches one episode's sources, which onPostExecute passes to
 * play. Later taps rerun the task with the tapped episode, and such a run fetches only that
 * episode's sources. seasonIndex and episodeIndex are shared by the task, the season dialog and
 * the auto-play handler. The activity is the static JZVideoPlayer user-action listener from
 * onCreate until onDestroy clears it.
 */
package com.dravato.datota.animetv.watchings;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.dravato.datota.animetv.utils.FontTextView;
import com.vit.animetv.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import cn.jzvd.JZUserAction;
import cn.jzvd.JZVideoPlayer;
import unnamed.ApiClient;
import unnamed.AppUtils;
import unnamed.SimpleChapterAdapter;
import unnamed.DetailCallback;
import unnamed.Episode;
import unnamed.EpisodeGroup;

/**
 * The players of Clip and AniVG. The film page names the film and the episode; the API lists the
 * film's seasons, a season's episodes and an episode's video sources. Seasons are picked in a
 * dialog, and with auto-play the next episode follows.
 */
public abstract class SeasonPlayerActivity extends PlayerActivity implements DetailCallback, JZUserAction {

    /**
     * Read from the film page on the first run to preselect the linked episode, then set to null
     * so later season loads start at the first episode.
     */
    public String episodeId;
    /**
     * seasons and seasonIds are filled together from the same API array, so index i in one matches
     * index i in the other.
     */
    public ArrayList<EpisodeGroup> seasons = new ArrayList<>();
    public ArrayList<String> seasonIds = new ArrayList<>();
    /**
     * The list shown by episodeAdapter; only onPostExecute replaces its contents, on the UI
     * thread.
     */
    public ArrayList<Episode> episodes = new ArrayList<>();
    public SimpleChapterAdapter episodeAdapter;
    /**
     * Indices into seasonIds and episodes; both start at 0.
     */
    public int seasonIndex, episodeIndex;
    /**
     * Off until the sheet's switch changes it through the listener from autoPlayListener.
     */
    public boolean autoPlay = false;
    public FontTextView seasonText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        seasonText = findViewById(R.id.tvSeason);
        RecyclerView episodeList = findViewById(R.id.rvEpisode);
        episodeList.setLayoutManager(new GridLayoutManager(this, 5));
        episodeAdapter = new SimpleChapterAdapter(this, episodes, this);
        episodeList.setAdapter(episodeAdapter);
        seasonText.setOnClickListener(this);
        // Registers this activity as the player's static user-action listener, which onEvent
        // relies on for auto-play.
        JZVideoPlayer.setJzUserAction(this);
    }

    /**
     * The hosts of the seasons, episodes and video APIs, in that order.
     */
    public abstract String[] getApiHosts();

    public abstract DialogInterface.OnClickListener seasonListener();

    public abstract CompoundButton.OnCheckedChangeListener autoPlayListener();

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSeason) {
            // Names are copied into an array for the single-choice list; before the first load the
            // list is empty.
            CharSequence[] items = new CharSequence[seasons.size()];
            for (int i = 0; i < seasons.size(); i++) {
                items[i] = seasons.get(i).getName();
            }
            // The current seasonIndex is the preselected row, and the subclass listener handles
            // the choice.
            new AlertDialog.Builder(this).setTitle(R.string.select_season).setSingleChoiceItems(items, seasonIndex, seasonListener()).setNegativeButton(R.string.cancel, null).show();
        } else {
            // Back, options and the sheet's download row go to PlayerActivity.
            super.onClick(v);
        }
    }

    @Override
    public void onItemClick(Episode item, int position) {
        // Set before the task starts, so the adapter selection and auto-play follow the tapped
        // episode.
        episodeIndex = position;
        // A non-null episode makes the task skip the season and episode lists and fetch only that
        // episode's sources.
        new LoadEpisodesTask(item).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onEvent(int type, Object url, int screen, Object... objects) {
        // With auto-play on, the end of an episode starts the next one of the season.
        if (type == JZUserAction.ON_AUTO_COMPLETE && autoPlay && episodeIndex < episodes.size() - 1) {
            // Only at the end of playback, and only when a next episode exists: with 12 episodes,
            // index 10 loads index 11, and at index 11 nothing follows.
            onItemClick(episodes.get(episodeIndex + 1), episodeIndex + 1);
        }
    }

    @Override
    public void onDestroy() {
        // Cleared so the static player no longer calls this activity after it is gone.
        JZVideoPlayer.setJzUserAction(null);
        super.onDestroy();
    }

    /**
     * The auto-play switch and the download; the subclasses add the report and close rows.
     */
    @Override
    public void addOptions(View sheetView) {
        Switch autoPlaySwitch = sheetView.findViewById(R.id.sAutoPlay);
        autoPlaySwitch.setVisibility(View.VISIBLE);
        // The state is restored before the listener is attached, so this call does not reach
        // autoPlayListener.
        autoPlaySwitch.setChecked(autoPlay);
        autoPlaySwitch.setOnCheckedChangeListener(autoPlayListener());
        // The row's click reaches onClick's last branch in PlayerActivity, which dismisses the
        // sheet and runs requestDownload.
        showOption(sheetView, R.id.lnDownload, this);
    }

    /**
     * Static accessors and setters over the shared fields.
     */
    public static ArrayList<EpisodeGroup> getSeasons(SeasonPlayerActivity activity) {
        return activity.seasons;
    }

    public static int getSeasonIndex(SeasonPlayerActivity activity) {
        return activity.seasonIndex;
    }

    public static void setSeasonIndex(SeasonPlayerActivity activity, int seasonIndex) {
        activity.seasonIndex = seasonIndex;
    }

    public static TextView getSeasonText(SeasonPlayerActivity activity) {
        return activity.seasonText;
    }

    public static void setAutoPlay(SeasonPlayerActivity activity, boolean autoPlay) {
        activity.autoPlay = autoPlay;
    }

    /**
     * Mails the broken episode to support, as YTPlayerActivity.reportBrokenLink does.
     */
    public static void sendReport(SeasonPlayerActivity activity) {
        try {
            // The report carries the episode label, the film name and AppUtils.getSourceCode of
            // the film.
            String message = "Báo cáo tập phim bị hỏng: \n" + activity.episodeLabel + " " + activity.video.getName() + " tại " + AppUtils.getSourceCode(activity.video);
            Intent email = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type limits the chooser to apps that handle mail.
            email.setType("message/rfc822");
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
            email.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
            email.putExtra(Intent.EXTRA_TEXT, message);
            activity.startActivity(Intent.createChooser(email, "Báo link hỏng..."));
        } catch (ActivityNotFoundException ex) {
            // Shown when starting the chooser throws ActivityNotFoundException.
            Toast.makeText(activity, R.string.device_not_email, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Plays an episode, or with none given loads the selected season's episodes first (on the
     * first run also the film's seasons) and plays the linked episode or the season's first.
     */
    public class LoadEpisodesTask extends AsyncTask<Void, Void, LinkedHashMap<String, Object>> {
        /**
         * Null for a full load; doInBackground then sets it to the chosen episode of the season.
         */
        public Episode episode;
        /**
         * Non-null only when this run loaded a season's episode list; onPostExecute uses that to
         * decide whether to replace the shown episodes.
         */
        public ArrayList<Episode> seasonEpisodes;

        public LoadEpisodesTask(Episode episode) {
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
                // hosts[0] serves the seasons, hosts[1] the episode lists, and hosts[2] is the
                // base of each episode's sources URL.
                String[] hosts = getApiHosts();
                // Seasons are fetched only while the list is empty, that is, until a run fills it.
                if (seasons.isEmpty()) {
                    // The film's data-id and data-episode-id come from the first div.container of
                    // the linked page.
                    Element film = Jsoup.connect(link).get().select("div.container").first();
                    episodeId = film.attr("data-episode-id");
                    JSONArray array = new JSONObject(ApiClient.getInstance().getWithParams(hosts[0] + "/api/v2/films/" + film.attr("data-id") + "/seasons", null, null)).getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        EpisodeGroup season = new EpisodeGroup();
                        season.setName(array.getJSONObject(i).getString("name"));
                        seasons.add(season);
                        seasonIds.add(array.getJSONObject(i).getString("id"));
                        // The season whose id equals the film's data-id becomes selected; when
                        // none matches, seasonIndex keeps its previous value (0 at first).
                        if (seasonIds.get(i).equals(film.attr("data-id"))) {
                            seasonIndex = i;
                        }
                    }
                }
                if (episode == null) {
                    // With no seasons loaded, this get throws, and the catch leaves the source map
                    // empty.
                    String id = seasonIds.get(seasonIndex);
                    JSONArray array = new JSONObject(ApiClient.getInstance().getWithParams(hosts[1] + "/api/v2/films/" + id + "/episodes", null, null)).getJSONArray("data");
                    seasonEpisodes = new ArrayList<>();
                    // Reset so that a season without the linked episode starts at its first
                    // episode.
                    episodeIndex = 0;
                    for (int i = 0; i < array.length(); i++) {
                        Episode item = new Episode();
                        item.setName(array.getJSONObject(i).getString("name"));
                        // The link is the episode's sources URL, so a later run with this episode
                        // goes straight to the sources request.
                        item.setLink(hosts[2] + "/api/v2/films/" + id + "/episodes/" + array.getJSONObject(i).getString("id"));
                        seasonEpisodes.add(item);
                        if (array.getJSONObject(i).getString("id").equals(episodeId)) {
                            episodeIndex = i;
                        }
                    }
                    // Only the first load plays the episode of the link.
                    episodeId = null;
                    // An empty episode array makes this get throw; the catch logs it and play then
                    // receives no sources.
                    episode = seasonEpisodes.get(episodeIndex);
                }
                // Sources are stored as quality to src in API order, which the LinkedHashMap keeps
                // for play.
                JSONArray array = new JSONObject(ApiClient.getInstance().getWithParams(episode.getLink(), null, null)).getJSONArray("sources");
                for (int i = 0; i < array.length(); i++) {
                    sources.put(array.getJSONObject(i).getString("quality"), array.getJSONObject(i).getString("src"));
                }
            } catch (Exception e) {
                // Any failure leaves sources holding whatever was added before it; play rejects
                // the map only when it is empty.
                AppUtils.logError("ERROR: " + e.toString());
            }
            return sources;
        }

        @Override
        public void onPostExecute(LinkedHashMap<String, Object> sources) {
            super.onPostExecute(sources);
            loadingBar.setVisibility(View.GONE);
            // The episode list and the season label change only when this run loaded a season's
            // list.
            if (seasonEpisodes != null) {
                episodes.clear();
                episodes.addAll(seasonEpisodes);
                seasonText.setText(seasons.get(seasonIndex).getName());
                seasonText.setVisibility(View.VISIBLE);
            }
            // Marks episodeIndex, which onItemClick or the loaded list has set.
            episodeAdapter.setSelectedIndex(episodeIndex);
            episodeAdapter.notifyDataSetChanged();
            // play rejects an empty map, so after a failed run the player keeps the previous
            // episode.
            play(episode, sources);
        }
    }
}
