package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills its own list from a JSON array of videos, the list API of the app's own server, and hands it
 * to the shared list on the UI thread at the end: each element has "name", "cover" (poster), "link"
 * (the page DetailAnimeActivity reads with the default source) and may have "id" (a series, see
 * VideoDetailTask), "chapter" and "view". One progress update per item, like FetchAnimeListTask.
 */
public class VideoListTask extends AsyncTask<Object, Void, Boolean> {
    public Activity activity;
    public ArrayList<Movie> videos;
    /** The caller's list that its adapter shows; it takes the videos on the UI thread, in onPostExecute. */
    public ArrayList<Movie> shown;
    public ListCallback callback;
    public String url;

    public VideoListTask(Activity activity, ArrayList<Movie> videos, ListCallback callback, String url) {
        this.activity = activity;
        this.shown = videos;
        this.videos = new ArrayList<>();
        this.callback = callback;
        this.url = url;
    }

    @Override
    public Boolean doInBackground(Object... params) {
        try {
            if (AppUtils.isNetworkAvailable(activity)) {
                String response = ApiClient.getInstance().fetchPage(url, null);
                if (!AppUtils.isEmptyString(response)) {
                    // The first bad element stops parsing; items added before it stay.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Movie video = new Movie();
                        video.setId(jsonObject.optString("id"));
                        video.setName(jsonObject.getString("name"));
                        video.setImage(jsonObject.getString("cover"));
                        video.setLink(jsonObject.getString("link"));
                        video.setChapter(jsonObject.optString("chapter"));
                        // Never null: AnimeAdapter shows it.
                        video.setView(jsonObject.optString("view"));
                        videos.add(video);
                        publishProgress();
                    }
                }
            }
        } catch (Exception e) {
            AppUtils.logError("VideoListTask: " + e);
        }
        return true;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        callback.showLoading();
    }

    @Override
    public void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        callback.refreshAdapter();
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Replaced whole, so an offline run or a failed fetch ends with an empty list.
        shown.clear();
        shown.addAll(videos);
        callback.onLoadFinished();
    }
}
