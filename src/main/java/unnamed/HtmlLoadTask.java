package unnamed;

import android.os.AsyncTask;

/**
 * Loads one page for a LoadListener: the start on the main thread, the link handled on a worker
 * thread, then the finish on the main thread.
 */
public class HtmlLoadTask extends AsyncTask<Void, Void, Void> {

    public LoadListener listener;
    public String link;

    public HtmlLoadTask(LoadListener listener, String link) {
        this.listener = listener;
        this.link = link;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        listener.onLoadStart();
    }

    @Override
    public Void doInBackground(Void... params) {
        listener.onLoadInBackground(link);
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        listener.onLoadFinished();
    }
}
