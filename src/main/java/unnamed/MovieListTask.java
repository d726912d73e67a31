/*
 * Fetches three HTML listings with Jsoup on the background thread, one after another, and turns
 * each matched element into a Movie marked by a source flag. The execute arguments are ignored;
 * the page and the URLs come from the constructor. items is filled only in doInBackground and
 * copied into shown only in onPostExecute, which the task runs after doInBackground returns, so
 * the two threads never use it at the same time.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Loads one page of movies from three sources into its own items list, which goes to the caller's
 * list on the UI thread at the end, reporting each added item and the start and end of the load
 * through the callback.
 */
public class MovieListTask extends AsyncTask<String, Void, Boolean> {
    public ListCallback callback;
    public int page;
    public String pageUrlTemplate, filmUrl, baseUrl;
    public ArrayList<Movie> items;
    /** The caller's list that its adapter shows; it takes the items on the UI thread, in onPostExecute. */
    public ArrayList<Movie> shown;
    public Context context;

    /**
     * The items parameter becomes shown, and a fresh list becomes items, so parsing never alters
     * the list the adapter displays.
     */
    public MovieListTask(Context context, ArrayList<Movie> items, ListCallback callback, int page, String pageUrlTemplate, String filmUrl, String baseUrl) {
        this.context = context;
        this.shown = items;
        this.items = new ArrayList<>();
        this.callback = callback;
        this.page = page;
        this.pageUrlTemplate = pageUrlTemplate;
        this.filmUrl = filmUrl;
        this.baseUrl = baseUrl;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before any fetch starts.
        callback.showLoading();
    }

    @Override
    public Boolean doInBackground(String... strings) {
        // Each loader catches every exception, so a failed request or parse ends only that source;
        // movies it already added stay, and the next source still runs.
        loadMainPage();
        loadAlternatePage();
        loadFilmPage();
        // Only the first page (page 0 or 1) is shuffled, mixing the three sources; later pages
        // keep the main, alternate, film order.
        if (page < 2) {
            Collections.shuffle(items);
        }
        return true;
    }

    @Override
    public void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        // Runs on the UI thread once per publishProgress, so once per parsed movie.
        callback.refreshAdapter();
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Page 1 replaces the shown list and page 3 appends to it, so later pages add after
        // earlier results.
        if (page < 2) {
            shown.clear();
        }
        shown.addAll(items);
        callback.onLoadFinished();
    }

    public final void loadMainPage() {
        try {
            // Appended with no separator: page 2 fetches baseUrl followed by trang-2.html.
            String url = baseUrl + "trang-" + page + ".html";
            Document document = Jsoup.connect(url).get();
            Elements movies = document.select(".TpRwCont ul.MovieList li.TPostMv");
            for (Element item : movies) {
                Movie movie = new Movie();
                Element e0 = item.select("a").first();
                if (e0 != null) {
                    movie.setLink(e0.attr("href"));
                    Element e1 = e0.getElementsByTag("img").first();
                    if (e1 != null) {
                        movie.setImage(e1.attr("src"));
                    }
                    e1 = e0.select("span.mli-eps").first();
                    if (e1 != null) {
                        String eps = e1.text();
                        // Strips a fixed label and END, then adds /?? when no slash remains: 12
                        // END becomes 12 /??.
                        if (eps.contains("T\u1eadp")) {
                            eps = eps.replace("T\u1eadp", "");
                        }
                        if (eps.contains("END")) {
                            eps = eps.replace("END", "");
                        }
                        if (!eps.contains("/")) {
                            eps = eps + "/??";
                        }
                        movie.setChapter(eps);
                    }
                    e1 = e0.select("h2.Title").first();
                    if (e1 != null) {
                        movie.setName(e1.text());
                    }
                }
                // Added even when no link was found, so every matched item yields one Movie.
                movie.setAniVS(true);
                items.add(movie);
                publishProgress();
            }
        } catch (Exception ignored) {

        }
    }

    public final void loadAlternatePage() {
        try {
            // Replaces every trang-1 in the template: page 4 turns .../trang-1 into .../trang-4,
            // and a template without trang-1 is fetched unchanged for every page.
            String url = pageUrlTemplate.replace("trang-1", "trang-" + page);
            Document document = Jsoup.connect(url).get();
            Elements movies = document.select("#content .widget-post");
            if (movies != null && movies.size() > 0) {
                for (Element item : movies) {
                    Movie movie = new Movie();
                    Element e0 = item.select("a").first();
                    if (e0 != null) {
                        movie.setLink(e0.attr("href"));
                        Element e1 = e0.getElementsByTag("img").first();
                        if (e1 != null) {
                            movie.setImage(e1.attr("src"));
                        }
                        e1 = e0.select("span.status").first();
                        if (e1 != null) {
                            movie.setChapter(e1.text());
                        }
                    }
                    // The name is read from the whole item rather than the link, so it is set even
                    // when no link matched.
                    e0 = item.select("div.tenphim-hinhanh a h2").first();
                    if (e0 != null) {
                        movie.setName(e0.text());
                    }
                    movie.setAniVN(true);
                    items.add(movie);
                    publishProgress();
                }
            }
        } catch (Exception ignored) {
        }
    }

    public final void loadFilmPage() {
        try {
            // The query is appended directly to filmUrl: page 3 requests filmUrl?page=3.
            String url = filmUrl + "?page=" + page;
            Document document = Jsoup.connect(url).get();
            Elements movies = document.select("div.film-list div.film_item");
            if (movies != null && movies.size() > 0) {
                for (Element item : movies) {
                    Movie movie = new Movie();
                    Element e0 = item.select("a").first();
                    if (e0 != null) {
                        movie.setLink(e0.attr("href"));
                        Element e1 = e0.getElementsByTag("img").first();
                        if (e1 != null) {
                            movie.setImage(e1.attr("src"));
                        }
                    }
                    // Chapter, view count and year come from spans under div.mode, and the name
                    // and description from div.noidung; each missing element leaves its field
                    // unset.
                    e0 = item.select("div.mode span.time").first();
                    if (e0 != null) {
                        movie.setChapter(e0.text());
                    }
                    e0 = item.select("div.mode span.viewed").first();
                    if (e0 != null) {
                        movie.setView(e0.text());
                    }
                    e0 = item.select("div.mode span.year").first();
                    if (e0 != null) {
                        movie.setYear(e0.text());
                    }
                    e0 = item.select("div.noidung h3.tooltip_title").first();
                    if (e0 != null) {
                        movie.setName(e0.text());
                    }
                    e0 = item.select("div.noidung div.tooltip_content").first();
                    if (e0 != null) {
                        movie.setDescription(e0.text());
                    }
                    movie.setATVN(true);
                    items.add(movie);
                    publishProgress();
                }
            }
        } catch (Exception ignored) {
        }
    }
}
