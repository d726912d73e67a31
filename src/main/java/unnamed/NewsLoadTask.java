package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Adds one page of news to the shared list, on the UI thread at the end: SiteUrls.getNewsAnime() +
 * "?page=N" answers {"data":[{"title","desc","thumb","views","content"},...]} (content is the
 * article's HTML).
 */
public class NewsLoadTask extends AsyncTask<Void, Void, Void> {
    public Activity context;
    public ArrayList<News> items;
    /** The caller's list that its adapter shows; it takes the items on the UI thread, in onPostExecute. */
    public ArrayList<News> shown;
    public NewsListener listener;
    public int page;

    public NewsLoadTask(Activity context, ArrayList<News> items, NewsListener listener, int page) {
        this.context = context;
        this.shown = items;
        this.items = new ArrayList<>();
        this.listener = listener;
        this.page = page;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        listener.onLoadStart();
    }

    @Override
    public Void doInBackground(Void... voids) {
        try {
            String response = ApiClient.getInstance().fetchPage(SiteUrls.getNewsAnime() + "?page=" + page, null);
            if (!AppUtils.isEmptyString(response)) {
                // The first bad element stops parsing; the news added before it stay.
                JSONArray data = new JSONObject(response).getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject object = data.getJSONObject(i);
                    News news = new News();
                    news.setTitle(object.getString("title"));
                    news.setDesc(object.optString("desc"));
                    news.setThumb(object.optString("thumb"));
                    news.setViews(object.optString("views"));
                    news.setContent(object.getString("content"));
                    items.add(news);
                    publishProgress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        listener.onDataChanged();
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        shown.addAll(items);
        listener.onDataLoaded();
    }
}
