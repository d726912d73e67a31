package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

/**
 * Scrapes one listing page into its own movies list on a background thread, which replaces the
 * caller's list on the UI thread at the finish. It reports start, each added item and the finish
 * to the callback.
 */
public class AdvancedSearchLoader extends AsyncTask<String, Void, Boolean> {

    public Activity activity;
    public ArrayList<Movie> movies;
    /** The caller's list that its adapter shows; it takes the movies on the UI thread, in onPostExecute. */
    public ArrayList<Movie> shown;
    public ListCallback callback;

    public AdvancedSearchLoader(Activity activity, ArrayList<Movie> movies, ListCallback callback) {
        this.activity = activity;
        this.shown = movies;
        this.movies = new ArrayList<>();
        this.callback = callback;
    }

    @Override
    public Boolean doInBackground(String... link) {
        // Only the first link is used.
        parseMovies(link[0]);
        return true;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        callback.showLoading();
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // Each run replaces the shown list instead of appending to it.
        shown.clear();
        shown.addAll(movies);
        // Always passes 0, and runs even when the fetch failed, because parse errors are
        // swallowed.
        callback.onPagesLoaded(0);

    }

    @Override
    public void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        callback.refreshAdapter();
    }

    public final void parseMovies(String link) {
        try {
            Document doc = Jsoup.connect(link).get();
            Elements divs = doc.select(".TpRwCont ul.MovieList li.TPostMv");
            for (Element div : divs) {
                Movie movie = new Movie();
                Element e = div.select("a").first();
                if (e != null) {
                    movie.setLink(e.attr("href"));
                    Node igm = e.getElementsByTag("img").first();
                    if (igm != null) {
                        movie.setImage(igm.attr("src"));
                    }
                    Element episode = e.select("span.mli-eps").first();
                    if (episode != null) {
                        String label = episode.text();
                        // Strips the episode prefix and "END", and adds "/??" when no total is
                        // shown. For example, "12 END" becomes "12 /??".
                        if (label.contains("T\u1eadp")) {
                            label = label.replace("T\u1eadp", "");
                        }
                        if (label.contains("END")) {
                            label = label.replace("END", "");
                        }
                        if (!label.contains("/")) {
                            label = label + "/??";
                        }
                        movie.setChapter(label);
                    }
                    Element name_vie = e.select("h2.Title").first();
                    if (name_vie != null) {
                        movie.setName(name_vie.text());
                    }
                }
                // Every matched item yields a Movie, even one with no anchor, so entries may lack
                // a link, image or name.
                movie.setAniVS(true);
                movies.add(movie);
                // One progress tick for each movie added.
                publishProgress();
            }
        } catch (Exception ignored) {
        }
    }
}
