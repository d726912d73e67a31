package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Reads the recorded downloads (MovieDownload) into the screen's list, newest first as the sort
 * dialog preselects (sort_last); the records are kept in the order they were downloaded.
 */
public class LoadVideosTask extends AsyncTask<Void, Void, Void> {
    public Activity activity;
    public ArrayList<Movie> videos;
    public VideoActionListener listener;

    public LoadVideosTask(Activity activity, ArrayList<Movie> videos, VideoActionListener listener) {
        this.activity = activity;
        this.videos = videos;
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        listener.showProgress();
    }

    @Override
    public Void doInBackground(Void... params) {
        ArrayList<Movie> downloads = new AnimeDatabase(activity).getDownloads();
        Collections.reverse(downloads);
        videos.addAll(downloads);
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        listener.refreshVideoList();
    }
}
