package unnamed;

/**
 * A page load: started, its link handled on the worker thread, finished.
 */
public interface LoadListener {
    void onLoadStart();
    void onLoadInBackground(String link);
    void onLoadFinished();
}
