package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Reads the recent searches (prefs "history", a JSON array stored newest first by
 * SearchMovieActivity.saveHistory) into its own list, oldest first as the screen appends them; the
 * shared list takes them on the UI thread at the end.
 */
public class HistoryLoadTask extends AsyncTask<Void, Void, Boolean> {
    public Activity activity;
    public ArrayList<String> history;
    /** The caller's list that its adapter shows; it takes the history on the UI thread, in onPostExecute. */
    public ArrayList<String> shown;
    public NewsListener listener;
    public SharedPreferences prefs;

    public HistoryLoadTask(Activity activity, ArrayList<String> history, NewsListener listener, SharedPreferences prefs) {
        this.activity = activity;
        this.shown = history;
        this.history = new ArrayList<>();
        this.listener = listener;
        this.prefs = prefs;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        try {
            JSONArray jsonArray = new JSONArray(prefs.getString("history", "[]"));
            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                history.add(jsonArray.getString(i));
            }
        } catch (Exception e) {
            AppUtils.logError("HistoryLoadTask: " + e);
        }
        return true;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        listener.onLoadStart();
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        shown.clear();
        shown.addAll(history);
        listener.onDataLoaded();
    }
}
