/*
 * Scrapes one page number from several of eight listing sites in the background, parsing each
 * matching page element into a Movie kept in a list private to the task. AppConfig.defaultSort
 * picks which site is read first and the order of the rest. Each fetcher builds its URL from the
 * Episode source and the page, downloads it with Jsoup, and catches every exception, so one
 * failing site leaves the others running. On a first page the list is shuffled once after the
 * first site and again at the end. Through the callback, the UI shows loading before the work,
 * refreshes after each parsed item and is told when loading finished, once onPostExecute has moved
 * the films into the shown list.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Background loader that scrapes listing pages from several sources into its own films list, adds
 * them to the caller's list on the UI thread at the finish, and reports each added item through the
 * callback.
 */
public class FilmLoadTask extends AsyncTask<String, Void, Boolean> {
    /**
     * Filled only by the fetchers during doInBackground; it reaches the shown list in one step in
     * onPostExecute.
     */
    public ArrayList<Movie> films;
    /** The caller's list that its adapter shows; it takes the films on the UI thread, in onPostExecute. */
    public ArrayList<Movie> shown;
    /**
     * Put into every site URL; a value below 2 also turns on both shuffles and makes onPostExecute
     * replace the shown list instead of appending.
     */
    public int page;
    /**
     * Called from onPreExecute, onProgressUpdate and onPostExecute, which AsyncTask runs on the UI
     * thread.
     */
    public ListCallback callback;
    /**
     * Gives each fetcher its base URL through one of its getLink methods.
     */
    public Episode source;
    public Context context;

    /**
     * A page below 2 means a fresh first load that replaces the shown list; higher pages append.
     */
    public FilmLoadTask(Context context, ArrayList<Movie> films, ListCallback callback, int page, Episode source) {
        this.context = context;
        // The list passed in is kept as shown, and films starts as a new empty list, so the
        // background thread never writes the caller's list.
        this.shown = films;
        this.films = new ArrayList<>();
        this.callback = callback;
        this.page = page;
        this.source = source;
    }

    @Override
    public Boolean doInBackground(String... params) {
        // Any value outside 1 to 8 takes the default branch; for example, sort 5 fetches the movie
        // list first, shuffles it on a first page, then appends the top-ad, ah and loop sites in
        // that order.
        switch (AppConfig.defaultSort) {
            case 1:
                fetchAhItems();
                // This shuffle mixes only the first site's items; the sites fetched after it are
                // appended in fetch order until the final shuffle.
                if (page < 2)
                    Collections.shuffle(films);
                fetchMovieList();
                fetchLoopItems();
                fetchTopAdItems();
                break;
            case 2:
                fetchFilmList();
                if (page < 2)
                    Collections.shuffle(films);
                fetchMovieList();
                fetchAhItems();
                fetchLoopItems();
                fetchTopAdItems();
                break;
            case 3:
                fetchWidgetList();
                if (page < 2)
                    Collections.shuffle(films);
                fetchMovieList();
                fetchAhItems();
                fetchLoopItems();
                fetchTopAdItems();
                break;
            case 4:
                fetchTrayItems();
                if (page < 2)
                    Collections.shuffle(films);
                fetchMovieList();
                fetchAhItems();
                fetchLoopItems();
                fetchTopAdItems();
                break;
            case 5:
                fetchMovieList();
                if (page < 2)
                    Collections.shuffle(films);
                fetchTopAdItems();
                fetchAhItems();
                fetchLoopItems();
                break;
            case 6:
                fetchLoopItems();
                if (page < 2)
                    Collections.shuffle(films);
                fetchMovieList();
                fetchWidgetPosts();
                fetchTopAdItems();
                break;
            case 7:
                fetchTopAdItems();
                if (page < 2)
                    Collections.shuffle(films);
                fetchMovieList();
                fetchAhItems();
                fetchWidgetList();
                fetchFilmList();
                break;
            case 8:
                fetchWidgetPosts();
                if (page < 2)
                    Collections.shuffle(films);
                fetchMovieList();
                fetchAhItems();
                fetchWidgetList();
                fetchFilmList();
                break;
            default:
                fetchAhItems();
                if (page < 2)
                    Collections.shuffle(films);
                fetchWidgetList();
                fetchFilmList();
                fetchMovieList();
                break;
        }
        // On a first page this second shuffle mixes the items of all sites together; on later
        // pages they stay grouped by site in fetch order.
        if (page < 2)
            Collections.shuffle(films);
        // The result is true on every path, because each fetcher catches its own failures, which
        // only leave fewer items.
        return true;
    }

    /**
     * For each film item, link and poster come from its first anchor; time, view count, year,
     * title and description come from the text blocks, and each field stays unset when its element
     * is missing.
     */
    public final void fetchFilmList() {
        // A network or parse error ends this site's loop silently; items added before it stay in
        // films.
        try {
            // The page is sent as a query parameter, for example getLink2() followed by "?page=3"
            // for page 3.
            String url = this.source.getLink2() + "?page=" + this.page;
            Document doc = Jsoup.connect(url).get();
            ArrayList<Element> infos = doc.select("div.film-list div.film_item");
            // An empty selection adds nothing and publishes no progress.
            if (infos != null && infos.size() > 0) {
                for (Element x : infos) {
                    Movie film = new Movie();
                    Element a = x.select("a").first();
                    if (a != null) {
                        film.setLink(a.attr("href"));
                        Element img = a.getElementsByTag("img").first();
                        if (img != null) {
                            film.setImage(img.attr("src"));
                        }
                    }
                    Element status = x.select("div.mode span.time").first();
                    if (status != null) {
                        film.setChapter(status.text());
                    }
                    Element views = x.select("div.mode span.viewed").first();
                    if (views != null) {
                        film.setView(views.text());
                    }
                    Element year = x.select("div.mode span.year").first();
                    if (year != null) {
                        film.setYear(year.text());
                    }
                    Element title = x.select("div.noidung h3.tooltip_title").first();
                    if (title != null) {
                        film.setName(title.text());
                    }
                    Element description = x.select("div.noidung div.tooltip_content").first();
                    if (description != null) {
                        film.setDescription(description.text());
                    }
                    // Each fetcher sets its own source flag, except fetchAhItems, which sets none.
                    film.setATVN(true);
                    films.add(film);
                    // Runs onProgressUpdate on the UI thread once per item, while the items reach
                    // the shown list only in onPostExecute.
                    publishProgress();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Title and episode are read inside the first anchor, so an item without an anchor is still
     * added but with only its source flag set.
     */
    public final void fetchMovieList() {
        try {
            // The page file name is appended straight to getLink5(), for example "trang-2.html"
            // for page 2.
            String url = this.source.getLink5()+ "trang-" + this.page + ".html";
            Document doc = Jsoup.connect(url).get();
            ArrayList<Element> infos = doc.select("div.TpRwCont main section ul.MovieList li.TPostMv");
            if (infos != null && infos.size() > 0) {
                for (Element x : infos) {
                    Movie film = new Movie();
                    Element a = x.select("a").first();
                    if (a != null) {
                        film.setLink(a.attr("href"));
                        Element img = a.getElementsByTag("img").first();
                        if (img != null) {
                            film.setImage(img.attr("src"));
                        }
                        Element status = a.select("span.mli-eps").first();
                        if (status != null) {
                            String value = status.text();
                            // The episode label and an END marker are removed, and "/??" is added
                            // when no total is shown: "Tập 5 END" becomes " 5 /??", while "12/24"
                            // is left as it is.
                            if (value.contains("Tập")) {
                                value = value.replace("Tập", "");
                            }
                            if (value.contains("END")) {
                                value = value.replace("END", "");
                            }
                            if (!value.contains("/")) {
                                value += "/??";
                            }
                            film.setChapter(value);
                        }
                        Element title = a.select("h2.Title").first();
                        if (title != null) {
                            film.setName(title.text());
                        }
                    }
                    film.setAniVS(true);
                    films.add(film);
                    publishProgress();
                }
            }
        } catch (Exception e) {
            // Unlike the other fetchers, this one logs its failure before going on.
            Log.e("KENDO", "ERROR: " + e.toString());
        }
    }

    /**
     * Link and image come from the thumbnail anchor; title and episode are read from the item
     * itself, so they are set even when that anchor is missing.
     */
    public final void fetchLoopItems() {
        try {
            // The page becomes a path segment, for example getLink6() followed by "page/4/" for
            // page 4.
            String url = this.source.getLink6() + "page/" + this.page + "/";
            Document doc = Jsoup.connect(url).get();

            ArrayList<Element> infos = doc.select("#content .loop-content .nag .item");
            if (infos != null && infos.size() > 0) {
                for (Element x : infos) {
                    Movie film = new Movie();
                    Element a = x.selectFirst(".thumb a.clip-link");
                    if (a != null) {
                        film.setLink(a.attr("href"));
                        Element img = a.selectFirst("img");
                        if (img != null) {
                            film.setImage(img.attr("src"));
                        }
                    }
                    Element title = x.selectFirst("div.data .entry-title");
                    if (title != null) {
                        film.setName(title.text());
                    }
                    Element status = x.selectFirst("div.data .thoiluong");
                    if (status != null) {
                        String value = status.text();
                        // Only the label is removed here, not an END marker: "Tập 3" becomes "
                        // 3/??".
                        if (value.contains("Tập")) {
                            value = value.replace("Tập", "");
                        }
                        if (!value.contains("/")) {
                            value += "/??";
                        }
                        film.setChapter(value);
                    }
                    film.setHiAni(true);
                    films.add(film);
                    publishProgress();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Parsing matches fetchMovieList; only the URL and the source flag differ.
     */
    public final void fetchTopAdItems() {
        try {
            // Every ".html" in getLink7() becomes "/trang-N.html", so "a/list.html" for page 2
            // becomes "a/list/trang-2.html".
            String url = this.source.getLink7().replace(".html", "/trang-" + this.page + ".html");
            Document doc = Jsoup.connect(url).get();

            ArrayList<Element> infos = doc.select(".TpRwCont ul.MovieList li.TPostMv");
            if (infos != null && infos.size() > 0) {
                for (Element x : infos) {
                    Movie film = new Movie();
                    Element a = x.select("a").first();
                    if (a != null) {
                        film.setLink(a.attr("href"));
                        Element img = a.getElementsByTag("img").first();
                        if (img != null) {
                            film.setImage(img.attr("src"));
                        }
                        Element status = a.select("span.mli-eps").first();
                        if (status != null) {
                            String value = status.text();
                            if (value.contains("Tập")) {
                                value = value.replace("Tập", "");
                            }
                            if (value.contains("END")) {
                                value = value.replace("END", "");
                            }
                            if (!value.contains("/")) {
                                value += "/??";
                            }
                            film.setChapter(value);
                        }
                        Element title = a.select("h2.Title").first();
                        if (title != null) {
                            film.setName(title.text());
                        }
                    }
                    film.setTopAD(true);
                    films.add(film);
                    publishProgress();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds its URL from getLink8() in the same way as fetchTopAdItems.
     */
    public final void fetchWidgetPosts() {
        try {
            String url = this.source.getLink8().replace(".html", "/trang-" + this.page + ".html");
            Document doc = Jsoup.connect(url).get();

            ArrayList<Element> infos = doc.select("#content .post .widget-post");
            if (infos != null && infos.size() > 0) {
                for (Element x : infos) {
                    Movie film = new Movie();
                    Element a = x.select("a").first();
                    if (a != null) {
                        film.setLink(a.attr("href"));
                        Element img = a.select("img").first();
                        if (img != null) {
                            String imgSrc = img.attr("src");
                            // When present, data-original replaces src as the image address.
                            if (img.hasAttr("data-original")) {
                                imgSrc = img.attr("data-original");
                            }
                            film.setImage(imgSrc);
                        }
                        // The status is looked up on the whole item, but only when the item has an
                        // anchor.
                        Element status = x.select("span.status").first();
                        if (status != null) {
                            film.setChapter(status.text());
                        }
                    }
                    Element title = x.select(".tenphim_hinhanh h2").first();
                    if (title != null) {
                        film.setName(title.text());
                    }
                    film.setAH69(true);
                    films.add(film);
                    publishProgress();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The configured link has to name page 1.
     */
    public final void fetchWidgetList() {
        try {
            // For page 3, "…/trang-1.html" becomes "…/trang-3.html"; a link without "trang-1" is
            // fetched unchanged for every page.
            String url = this.source.getLink3().replace("trang-1", "trang-" + this.page);
            Document doc = Jsoup.connect(url).get();
            ArrayList<Element> infos = doc.select("#content .widget-post");
            if (infos != null && infos.size() > 0) {
                for (Element x : infos) {
                    Movie film = new Movie();
                    Element a = x.select("a").first();
                    if (a != null) {
                        film.setLink(a.attr("href"));
                        Element img = a.getElementsByTag("img").first();
                        if (img != null) {
                            film.setImage(img.attr("src"));
                        }
                        Element status = a.select("span.status").first();
                        if (status != null) {
                            film.setChapter(status.text());
                        }
                    }
                    Element title = x.select("div.tenphim-hinhanh a h2").first();
                    if (title != null) {
                        film.setName(title.text());
                    }
                    film.setAniVN(true);
                    films.add(film);
                    publishProgress();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fetches getLink4() with a "?page=" query.
     */
    public final void fetchTrayItems() {
        try {
            String url = this.source.getLink4() + "?page=" + this.page;
            Document doc = Jsoup.connect(url).get();
            ArrayList<Element> infos = doc.select("section.tray .tray-item");
            if (infos != null && infos.size() > 0) {
                for (Element x : infos) {
                    Movie film = new Movie();
                    Element a = x.select("a").first();
                    if (a != null) {
                        // A relative href is prefixed with SiteUrls.getConfigDomain6(); one that
                        // starts with "http" is kept as it is.
                        String href = a.attr("href");
                        if (!href.startsWith("http")) {
                            href = SiteUrls.getConfigDomain6() + href;
                        }
                        film.setLink(href);
                        Element img = a.select("img").first();
                        if (img != null) {
                            film.setImage(img.attr("src"));
                            // data-src, when present, overrides the src set just above.
                            if (img.hasAttr("data-src")) {
                                film.setImage(img.attr("data-src"));
                            }
                        }
                        // Title and status are searched inside the anchor, so an item without an
                        // anchor keeps neither.
                        Element title = a.select(".tray-item-description .tray-item-title").first();
                        if (title != null) {
                            film.setName(title.text());
                        }
                        Element status = a.select(".tray-film-update").first();
                        if (status != null) {
                            String statusValue = status.text();
                            // The episode label goes and "/??" follows a number without a total:
                            // "Tập 12" becomes " 12/??".
                            if (statusValue.toLowerCase().contains("tập")) {
                                statusValue = statusValue.replace("Tập", "").replace("tập", "");
                                if (!statusValue.contains("/")) {
                                    statusValue += "/??";
                                }
                            }
                            film.setChapter(statusValue);
                        }
                    }
                    film.setAniVG(true);
                    films.add(film);
                    publishProgress();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Runs before doInBackground starts, so the loading state shows before any network call.
        this.callback.showLoading();
    }

    @Override
    public void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        // Called once for each parsed item, as publishProgress is called per item.
        this.callback.refreshAdapter();
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // The shown list is changed only here, on the UI thread: a first page replaces it.
        if (this.page < 2) {
            this.shown.clear();
        }
        // After a first-page clear, the list holds only this load's items; later pages add theirs
        // to the end.
        this.shown.addAll(this.films);
        // The callback is told only after the shown list has its final contents.
        this.callback.onLoadFinished();
    }

    /**
     * Unlike the other fetchers, this one sends request headers and skips any item without an
     * anchor rather than adding it.
     */
    public final void fetchAhItems() {
        try {
            // The URL is logged through AppUtils.logError before the request is made.
            String url = source.getLink() + "?page=" + this.page;
            AppUtils.logError(url);
            // AppConfig.requestHeaders goes with this request only; the other fetchers send none.
            Connection connection = Jsoup.connect(url).headers(AppConfig.requestHeaders);
            Document doc = connection.get();
            ArrayList<Element> infos = doc.select("#ah-container .ah-col-film");
            if (infos != null && infos.size() > 0) {
                for (Element x : infos) {
                    Movie film = new Movie();
                    // Takes the last anchor in the item and the last image inside it.
                    Element a = x.getElementsByTag("a").last();
                    if (a != null) {
                        film.setLink(a.attr("href"));
                        Element img = a.getElementsByTag("img").last();
                        if (img != null) {
                            film.setImage(img.attr("src"));
                        }
                        Element status = x.selectFirst(".number-ep-film");
                        if (status != null) {
                            film.setChapter(status.text());
                        }
                        Element title = x.selectFirst(".name-film");
                        if (title != null) {
                            film.setName(title.text());
                        }
                        // Added only inside the anchor check, and no source flag is set on these
                        // items.
                        films.add(film);
                        publishProgress();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

}
