package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * Scrapes one page of a listing of the site given by type (the source id of AppUtils.getSourceId,
 * as CategoryLinkSpan passes it) into its own list, with that site's listing markup, the same
 * selectors the loaders beside this one use; the shared list takes them on the UI thread at the
 * finish. Page 1 (or 0) starts a fresh list, later pages append; page 0 fetches the URL as given,
 * other pages add the site's page part to it.
 */
public class CategoryLoadTask extends AsyncTask<String, Void, Boolean> {
    /**
     * Per source id: item, its link anchor, poster image, name ("" = the anchor's title, else its
     * text) and episode label.
     */
    public static final String[][] MARKUP = {
            {"1", "#ah-container .ah-col-film", "a", "img", ".name-film", ".number-ep-film"},
            {"2", "div.film-list div.film_item", "a", "a img", "div.noidung h3.tooltip_title", "div.mode span.time"},
            {"3", "#main .article-col", ".featured-image a", ".featured-image img", "", ".featured-image span.icon-chapter"},
            {"4", "#main .list_movie ul li", "a", ".thumb img", "", ".information .episodes"},
            {"5", "#content .widget-post", "a", "a img", "div.tenphim-hinhanh a h2", "a span.status"},
            {"6", "section.tray .tray-item", "a", "a img", ".tray-item-title", ".tray-film-update"},
            {"8", "div.program-item div.item", "a.thumb", "a.thumb img", "div.box-description h2 a", "div.box-description div.info-detail span"},
            {"13", "#contenedor div.contenido div.items div.item", "a", ".image img", ".image .fixyear", ".image .imdb"},
            {"21", ".TpRwCont ul.MovieList li.TPostMv", "a", "a img", "h2.Title", "span.mli-eps"},
            {"22", "#content .loop-content .nag .item", ".thumb a.clip-link", ".thumb a.clip-link img", "div.data .entry-title", "div.data .thoiluong"},
            {"23", ".TpRwCont ul.MovieList li.TPostMv", "a", "a img", "h2.Title", "span.mli-eps"},
            {"24", "#content .post .widget-post", "a", "a img", ".tenphim_hinhanh h2", "span.status"}};

    public Activity activity;
    public List<Movie> movies;
    /** The caller's list that its adapter shows; it takes the movies on the UI thread, in onPostExecute. */
    public List<Movie> shown;
    public ActionListener callback;
    public int page;
    public int type;

    public CategoryLoadTask(Activity activity, List<Movie> movies, ActionListener callback, int page, int type) {
        this.activity = activity;
        this.shown = movies;
        this.movies = new ArrayList<>();
        this.callback = callback;
        this.page = page;
        this.type = type;
    }

    @Override
    public Boolean doInBackground(String... urls) {
        // Unknown ids (and 9, 10, which DetailAnimeActivity sends as 1) read the default site's markup.
        String[] markup = MARKUP[0];
        for (String[] row : MARKUP) {
            if (row[0].equals(String.valueOf(type))) {
                markup = row;
            }
        }
        // Relative links and images of these sites are prefixed with their domain.
        String base = type == 3 ? SiteUrls.getConfigDomain3() : type == 4 ? SiteUrls.getConfigDomain4()
                : type == 6 ? SiteUrls.getConfigDomain6() : type == 8 ? SiteUrls.getConfigDomain8() : "";
        try {
            Connection connection = Jsoup.connect(pageUrl(urls[0]));
            // Only the default site is sent the app's cookie and user agent, as in the other loaders.
            if (markup == MARKUP[0]) {
                connection.headers(AppConfig.requestHeaders);
            }
            for (Element item : connection.get().select(markup[1])) {
                Movie movie = new Movie();
                Element link = item.selectFirst(markup[2]);
                if (link != null) {
                    movie.setLink(link.attr("href").startsWith("http") ? link.attr("href") : base + link.attr("href"));
                    movie.setName(link.hasAttr("title") ? link.attr("title") : link.text());
                }
                Element image = item.selectFirst(markup[3]);
                if (image != null) {
                    // Lazy-loaded posters keep the picture in data-src or data-original.
                    String src = image.hasAttr("data-src") ? image.attr("data-src") : image.hasAttr("data-original") ? image.attr("data-original") : image.attr("src");
                    movie.setImage(src.startsWith("http") ? src : base + src);
                }
                Element name = markup[4].isEmpty() ? null : item.selectFirst(markup[4]);
                if (name != null) {
                    movie.setName(name.text());
                }
                Element chapter = item.selectFirst(markup[5]);
                if (chapter != null) {
                    // "Tập 12" or "tập 12 END" becomes " 12/??", as the other loaders show it.
                    String label = chapter.text().replace("Tập", "").replace("tập", "").replace("END", "");
                    movie.setChapter(label.contains("/") ? label : label + "/??");
                }
                AppUtils.setSourceId(movie, type);
                movies.add(movie);
                publishProgress();
            }
        } catch (Exception e) {
            AppUtils.logError("CategoryLoadTask: " + e);
        }
        return true;
    }

    /**
     * The page part of each site: "/trang-N.html" after the path of the TP and widget-post sites,
     * "/page/N/" on HiAni, "?page=N" elsewhere.
     */
    public String pageUrl(String url) {
        if (page < 1) {
            return url;
        }
        String path = url.replaceAll("(\\.html|/)$", "");
        switch (type) {
            case 5:
            case 21:
            case 23:
            case 24:
                return path + "/trang-" + page + ".html";
            case 22:
                return path + "/page/" + page + "/";
            default:
                return url + "?page=" + page;
        }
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
        if (page < 2) {
            shown.clear();
        }
        shown.addAll(movies);
        callback.onLoadFinished();
    }
}
