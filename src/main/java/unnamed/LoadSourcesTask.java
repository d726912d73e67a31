/*
 * Each load runs as an AsyncTask. onPreExecute shows the activity's loading bar on the UI thread.
 * doInBackground builds an ordered quality-to-URL map off that thread. onPostExecute hides the bar
 * and then either shows a broken-episode toast or starts playback. The task reads and writes the
 * activity's fields throughout, including its resume flag and its watch history.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import com.dravato.datota.animetv.watchings.AnimePlayerActivity;
import com.vit.animetv.R;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import cn.jzvd.JZVideoPlayer;

/**
 * Finds the video sources (quality -> file) of one episode link and plays them in
 * AnimePlayerActivity. Sources with a video key answer them as JSON; the others put them in the
 * episode page's player.
 */
public class LoadSourcesTask extends AsyncTask<String, Void, LinkedHashMap<String, Object>> {

    public AnimePlayerActivity activity;

    public LoadSourcesTask(AnimePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        activity.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public LinkedHashMap<String, Object> doInBackground(String... link) {
        LinkedHashMap<String, Object> sources = new LinkedHashMap<>();
        try {
            String api = null;
            // Source ids 2, 3, 13, 21, 23 and 24 each pick an API base. Any other id leaves api
            // null, which sends the link to the HTML-scraping branch below.
            switch (AppUtils.getSourceId(activity.video)) {
                case 2: api = SiteUrls.getLinkVideoAnime2(); break;
                case 3: api = SiteUrls.getLinkVideoAnime3(); break;
                case 13: api = SiteUrls.getConfigVideo4u(); break;
                case 21: api = SiteUrls.getLinkVideoAnime21(); break;
                case 23: api = SiteUrls.getLinkVideoAnime23(); break;
                case 24: api = SiteUrls.getLinkVideoAnime24(); break;
            }
            if (!AppUtils.isEmptyString(api)) {
                // Only the first link argument is used. It is URL-encoded into the url query
                // parameter, and the reply's sources array gives one quality/src pair per entry.
                JSONArray array = new JSONObject(ApiClient.getInstance().getWithParams(api + "/ajax/player?url=" + URLEncoder.encode(link[0], "UTF-8"), null, null)).getJSONArray("sources");
                for (int i = 0; i < array.length(); i++) {
                    // LinkedHashMap keeps the API's order. A repeated quality overwrites the
                    // earlier URL but keeps its first position.
                    sources.put(array.getJSONObject(i).getString("quality"), array.getJSONObject(i).getString("src"));
                }
            } else {
                for (Element source : Jsoup.connect(link[0]).get().select("video#player source")) {
                    // absUrl resolves a relative src against the page URL. Sources that share a
                    // label collapse into one map entry.
                    sources.put(source.attr("label"), source.absUrl("src"));
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, and entries added before it are still returned. An empty
            // map is therefore the only failure signal onPostExecute sees.
            AppUtils.logError("ERROR: " + e.toString());
        }
        return sources;
    }

    @Override
    public void onPostExecute(LinkedHashMap<String, Object> sources) {
        super.onPostExecute(sources);
        activity.loadingBar.setVisibility(View.GONE);
        if (sources.isEmpty()) {
            AppUtils.showToastRes(activity, R.string.episode_broken);
            return;
        }
        // The first source plays and is the one downloaded; the player offers the others.
        activity.videoUrl = (String) sources.values().iterator().next();
        // Other players are released before setUp, so only this one plays.
        JZVideoPlayer.releaseAllVideos();
        activity.videoPlayer.setUp(new Object[]{sources}, 0, JZVideoPlayer.SCREEN_WINDOW_NORMAL, activity.episodeLabel);
        // resumeFromSaved is cleared after its one use, so later loads start at the beginning
        // instead of the saved time.
        if (activity.resumeFromSaved) {
            activity.videoPlayer.seekToInAdvance = activity.recentWatch.getTime();
            activity.resumeFromSaved = false;
        }
        activity.videoPlayer.startVideo();
        // History is keyed by the video link with a "playlist-episode" value; for example,
        // playlist 0, episode 4 stores "0-4". The adapter then reloads its watched set from the
        // database.
        activity.database.addChapterHistory(activity.video.getLink(), activity.playlistIndex + "-" + activity.episodeIndex);
        activity.episodeAdapter.setWatched(activity.database.getChapterHistory(activity.video.getLink()));
        activity.episodeAdapter.notifyDataSetChanged();
    }
}
