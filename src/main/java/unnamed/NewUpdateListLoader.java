/*
 * Runs as an AsyncTask: onPreExecute shows loading, doInBackground calls eight page loaders in an
 * order picked by AppConfig.defaultSort, and onPostExecute moves the collected items into shown
 * and signals the end. Each loader fetches one HTML page with Jsoup for the same page number, maps
 * every matching element to a Movie with whatever fields its selectors find, and appends it to
 * movies; most loaders also tag it through a source-specific setter. Every append calls
 * publishProgress, which makes the UI thread run listener.refreshAdapter once per item. The page
 * field picks which page each site returns and, below 2, turns on shuffling and replacing shown.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Scrapes one page number from several sites into its own list, which goes to the caller's list on
 * the UI thread at the end. Each source appends its items in page order and reports progress after
 * every add. A source that throws is skipped without notice, but the items it added before the
 * exception stay in the list.
 */
public class NewUpdateListLoader extends AsyncTask<String, Void, Boolean> {
    public Activity activity;
    /**
     * Written only on the background thread by the loaders; the UI thread reads it only in
     * onPostExecute, after doInBackground has returned.
     */
    public ArrayList<Movie> movies;
    /** The caller's list that its adapter shows; it takes the movies on the UI thread, in onPostExecute. */
    public ArrayList<Movie> shown;
    /**
     * Inserted as is into every source URL; values below 2 also trigger shuffling and the clearing
     * of shown.
     */
    public int page;
    /**
     * Receives showLoading before the work, refreshAdapter per item and onLoadFinished at the end,
     * all on the UI thread.
     */
    public ListCallback listener;

    /**
     * The caller's list goes into shown and movies starts empty, so nothing reaches the caller's
     * list until the task finishes.
     */
    public NewUpdateListLoader(Activity activity, ArrayList<Movie> movies, ListCallback listener, int page) {
        this.activity = activity;
        this.shown = movies;
        this.movies = new ArrayList<>();
        this.listener = listener;
        this.page = page;
    }

    /**
     * Every branch calls each of the eight loaders exactly once and only the order changes; the
     * requests run one after another, so the total time is the sum of all eight.
     */
    @Override
    public Boolean doInBackground(String... urls) {
        // The configured source is loaded first, the remaining sources follow
        switch (AppConfig.defaultSort) {
            case 1: {
                loadAhPage();
                // The list is still new, so this shuffle mixes only the leading source's items.
                if (page < 2) Collections.shuffle(movies);
                loadLatestPage();
                loadFilmListPage();
                loadDailyTopPage();
                loadLatestEpisodesPage();
                loadAnimeMoiPage();
                loadNewMoviesPage();
                loadUpdatedPage();
                break;
            }
            case 2: {
                loadFilmListPage();
                if (page < 2) Collections.shuffle(movies);
                loadLatestPage();
                loadAhPage();
                loadDailyTopPage();
                loadLatestEpisodesPage();
                loadAnimeMoiPage();
                loadNewMoviesPage();
                loadUpdatedPage();
                break;
            }
            case 3: {
                loadDailyTopPage();
                if (page < 2) Collections.shuffle(movies);
                loadLatestPage();
                loadFilmListPage();
                loadAnimeMoiPage();
                loadNewMoviesPage();
                loadUpdatedPage();
                loadAhPage();
                loadLatestEpisodesPage();
                break;
            }
            case 4: {
                loadLatestEpisodesPage();
                if (page < 2) Collections.shuffle(movies);
                loadLatestPage();
                loadAhPage();
                loadFilmListPage();
                loadDailyTopPage();
                loadAnimeMoiPage();
                loadNewMoviesPage();
                loadUpdatedPage();
                break;
            }
            case 5: {
                loadLatestPage();
                if (page < 2) Collections.shuffle(movies);
                loadAhPage();
                loadFilmListPage();
                loadDailyTopPage();
                loadLatestEpisodesPage();
                loadAnimeMoiPage();
                loadNewMoviesPage();
                loadUpdatedPage();
                break;
            }
            case 6: {
                loadAnimeMoiPage();
                if (page < 2) Collections.shuffle(movies);
                loadAhPage();
                loadFilmListPage();
                loadDailyTopPage();
                loadLatestEpisodesPage();
                loadLatestPage();
                loadNewMoviesPage();
                loadUpdatedPage();
                break;
            }
            case 7: {
                loadNewMoviesPage();
                if (page < 2) Collections.shuffle(movies);
                loadAhPage();
                loadFilmListPage();
                loadDailyTopPage();
                loadLatestEpisodesPage();
                loadLatestPage();
                loadAnimeMoiPage();
                loadUpdatedPage();
                break;
            }
            case 8: {
                loadUpdatedPage();
                if (page < 2) Collections.shuffle(movies);
                loadAhPage();
                loadFilmListPage();
                loadDailyTopPage();
                loadLatestEpisodesPage();
                loadLatestPage();
                loadAnimeMoiPage();
                loadNewMoviesPage();
                break;
            }
            // Any defaultSort outside 1 to 8 lands here; like case 1 it leads with loadAhPage, but
            // the other seven follow in a different order.
            default: {
                loadAhPage();
                if (page < 2) Collections.shuffle(movies);
                loadFilmListPage();
                loadDailyTopPage();
                loadLatestEpisodesPage();
                loadLatestPage();
                loadAnimeMoiPage();
                loadNewMoviesPage();
                loadUpdatedPage();
                break;
            }
        }
        // For pages 0 and 1 this mixes every source's items together, so the configured leading
        // source decides the final order only from page 2 on.
        if (page < 2) Collections.shuffle(movies);
        // Always true, whatever the loaders fetched; failed sources show up only as fewer items.
        return true;
    }

    /**
     * Every div.film_item becomes a Movie even when none of its selectors match; each field is set
     * only when its part is found, and link and image come from the first anchor.
     */
    public final void loadFilmListPage() {
        try {
            // For page 3 this requests getVideoAtvn() + "?page=3", so the base must not carry a
            // query string of its own.
            Document doc = Jsoup.connect(SiteUrls.getVideoAtvn() + "?page=" + page).get();
            for (Element e : doc.select("div.film-list div.film_item")) {
                Movie m = new Movie();
                Element a = e.selectFirst("a");
                if (a != null) {
                    String link = a.attr("href");
                    m.setLink(link);
                    Element _img = a.selectFirst("img");
                    if (_img != null) {
                        String src = _img.attr("src");
                        m.setImage(src);
                    }
                }
                Element selectFirst = e.selectFirst("div.mode span.time");
                if (selectFirst != null) {
                    m.setChapter(selectFirst.text());
                }
                Element selectFirst2 = e.selectFirst("div.mode span.viewed");
                if (selectFirst2 != null) {
                    m.setView(selectFirst2.text());
                }
                Element selectFirst3 = e.selectFirst("div.mode span.year");
                if (selectFirst3 != null) {
                    m.setYear(selectFirst3.text());
                }
                Element selectFirst4 = e.selectFirst("div.noidung h3.tooltip_title");
                if (selectFirst4 != null) {
                    m.setName(selectFirst4.text());
                }
                Element selectFirst5 = e.selectFirst("div.noidung div.tooltip_content");
                if (selectFirst5 != null) {
                    m.setDescription(selectFirst5.text());
                }
                // Each loader calls a different one of these setters, the only per-item mark of
                // which source an item came from.
                m.setATVN(true);
                movies.add(m);
                // Posts an empty progress event; onProgressUpdate then refreshes the adapter on
                // the UI thread.
                publishProgress();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Requests trang-<page>.html under getDomain21(), so page 2 fetches trang-2.html; link, image,
     * chapter and name all come from inside the item's first anchor, so an item without one is
     * added with only its source flag set.
     */
    public final void loadLatestPage() {
        try {
            Document doc = Jsoup.connect(SiteUrls.getDomain21() + "danh-sach/all/latest/all/all/all/trang-" + page + ".html").get();
            for (Element e : doc.select(".TpRwCont ul.MovieList li.TPostMv")) {
                Movie m = new Movie();
                Element a = e.select("a").first();
                if (a != null) {
                    String link = a.attr("href");
                    m.setLink(link);
                    Element img = a.getElementsByTag("img").first();
                    if (img != null) {
                        String src = img.attr("src");
                        m.setImage(src);
                    }
                    Element span = a.select("span.mli-eps").first();
                    if (span != null) {
                        String c = span.text();
                        // Chapter text is cleaned without trimming: "Tập 5" loses the label to
                        // become " 5", has no slash and ends as " 5/??", while "Tập 12/24" becomes
                        // " 12/24".
                        if (c.contains("Tập")) {
                            c = c.replace("Tập", "");
                        }
                        // END is stripped too, so "Tập 24 END" goes to " 24 " and then " 24 /??".
                        if (c.contains("END")) {
                            c = c.replace("END", "");
                        }
                        if (!c.contains("/")) c = c + "/??";
                        m.setChapter(c);
                    }
                    Element h2 = a.select("h2.Title").first();
                    if (h2 != null) {
                        String n = h2.text();
                        m.setName(n);
                    }
                }
                m.setAniVS(true);
                movies.add(m);
                publishProgress();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Link and image come from the thumbnail anchor, name and episode count from the item's data
     * block; unlike loadLatestPage, END stays in the chapter text.
     */
    public final void loadAnimeMoiPage() {
        try {
            Document doc = Jsoup.connect(SiteUrls.getDomain22() + "anime-moi/page/" + page + "/").get();
            for (Element e : doc.select("#content .loop-content .nag .item")) {
                Movie m = new Movie();
                Element a = e.selectFirst(".thumb a.clip-link");
                if (a != null) {
                    String link = a.attr("href");
                    m.setLink(link);
                    Element _img = a.selectFirst("img");
                    if (_img != null) {
                        String src = _img.attr("src");
                        m.setImage(src);
                    }
                }
                Element selectFirst = e.selectFirst("div.data .entry-title");
                if (selectFirst != null) {
                    m.setName(selectFirst.text());
                }
                Element selectFirst2 = e.selectFirst("div.data .thoiluong");
                if (selectFirst2 != null) {
                    String chapter = selectFirst2.text();
                    if (chapter.contains("Tập")) {
                        chapter = chapter.replace("Tập", "");
                    }
                    // Example: "Tập 3" becomes " 3/??", while text that already has a slash keeps
                    // its total.
                    if (!chapter.contains("/")) {
                        chapter += "/??";
                    }
                    m.setChapter(chapter);
                }
                m.setHiAni(true);
                movies.add(m);
                publishProgress();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Same selectors and chapter cleanup as loadLatestPage, run against getDomain23()'s listing;
     * the other difference is the setTopAD flag.
     */
    public final void loadNewMoviesPage() {
        try {
            Document doc = Jsoup.connect(SiteUrls.getDomain23() + "danh-sach/phim-moi/trang-" + page + ".html").get();
            for (Element e : doc.select(".TpRwCont ul.MovieList li.TPostMv")) {
                Movie m = new Movie();
                Element a = e.select("a").first();
                if (a != null) {
                    String link = a.attr("href");
                    m.setLink(link);
                    Element img = a.getElementsByTag("img").first();
                    if (img != null) {
                        String src = img.attr("src");
                        m.setImage(src);
                    }
                    Element span = a.select("span.mli-eps").first();
                    if (span != null) {
                        String c = span.text();
                        if (c.contains("Tập")) {
                            c = c.replace("Tập", "");
                        }
                        if (c.contains("END")) {
                            c = c.replace("END", "");
                        }
                        if (!c.contains("/")) c = c + "/??";
                        m.setChapter(c);
                    }
                    Element h2 = a.select("h2.Title").first();
                    if (h2 != null) {
                        String n = h2.text();
                        m.setName(n);
                    }
                }
                m.setTopAD(true);
                movies.add(m);
                publishProgress();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The chapter is looked up anywhere in the item but only when the item has an anchor, while
     * the name is read from the item whether or not an anchor exists.
     */
    public final void loadUpdatedPage() {
        try {
            Document doc = Jsoup.connect(SiteUrls.getDomain24() + "anime-moi-cap-nhat/trang-" + page + ".html").get();
            for (Element e : doc.select("#content .post .widget-post")) {
                Movie m = new Movie();
                Element a = e.select("a").first();
                if (a != null) {
                    String link = a.attr("href");
                    m.setLink(link);
                    Element img = a.select("img").first();
                    if (img != null) {
                        String src = img.attr("src");
                        // When the img carries data-original, its value replaces src as the image
                        // URL.
                        if (img.hasAttr("data-original")) {
                            src = img.attr("data-original");
                        }
                        m.setImage(src);
                    }
                    Element span = e.select("span.status").first();
                    if (span != null) {
                        m.setChapter(span.text());
                    }
                }
                Element h2 = e.select(".tenphim_hinhanh h2").first();
                if (h2 != null) {
                    m.setName(h2.text());
                }
                m.setAH69(true);
                movies.add(m);
                publishProgress();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads the daily listing for the page number: chapter from span.status inside the first
     * anchor, name from the h2 under div.tenphim-hinhanh, and the item is flagged with setAniVN.
     */
    public final void loadDailyTopPage() {
        try {
            Element doc = Jsoup.connect(SiteUrls.getConfigDomain5() + "/danh-sach/xem-nhieu-trong-ngay/trang-" + page + ".html").get();
            if (doc != null) {
                for (Element e : doc.select("#content .widget-post")) {
                    Movie m = new Movie();
                    Element a = e.select("a").first();
                    if (a != null) {
                        String link = a.attr("href");
                        m.setLink(link);
                        Element img = a.getElementsByTag("img").first();
                        if (img != null) {
                            String src = img.attr("src");
                            m.setImage(src);
                        }
                        Element span = a.select("span.status").first();
                        if (span != null) {
                            m.setChapter(span.text());
                        }
                    }
                    Element h2 = e.select("div.tenphim-hinhanh a h2").first();
                    if (h2 != null) m.setName(h2.text());
                    m.setAniVN(true);
                    movies.add(m);
                    publishProgress();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The page number goes in as a page query parameter; image, name and chapter are all looked up
     * inside the first anchor.
     */
    public final void loadLatestEpisodesPage() {
        try {
            Document doc = Jsoup.connect(SiteUrls.getConfigDomain6() + "/tap-moi-nhat?page=" + page).get();
            if (doc != null) {
                for (Element e : doc.select("section.tray .tray-item")) {
                    Movie m = new Movie();
                    Element a = e.select("a").first();
                    if (a != null) {
                        String link = a.attr("href");
                        // A relative href is made absolute with the same domain: "/phim/a" becomes
                        // getConfigDomain6() + "/phim/a"; the http prefix test lets https links
                        // through unchanged.
                        if (!link.startsWith("http")) {
                            link = SiteUrls.getConfigDomain6() + link;
                        }
                        m.setLink(link);
                        Element img = a.select("img").first();
                        if (img != null) {
                            m.setImage(img.attr("src"));
                            // data-src, when present, overrides the src value already set.
                            if (img.hasAttr("data-src")) {
                                m.setImage(img.attr("data-src"));
                            }
                        }
                        Element span = a.select(".tray-item-description .tray-item-title").first();
                        if (span != null) {
                            m.setName(span.text());
                        }
                        Element span1 = a.select(".tray-film-update").first();
                        if (span1 != null) {
                            String chapter = span1.text();
                            // The episode label goes and "/??" follows a number without a total:
                            // "Tập 12" becomes " 12/??".
                            if (chapter.toLowerCase().contains("tập")) {
                                chapter = chapter.replace("Tập", "").replace("tập", "");
                                if (!chapter.contains("/")) {
                                    chapter += "/??";
                                }
                            }
                            // Text with neither form of the label is stored unchanged, with no
                            // "/??" added.
                            m.setChapter(chapter);
                        }
                    }
                    m.setAniVG(true);
                    movies.add(m);
                    publishProgress();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so the loading state shows before any
        // request starts.
        listener.showLoading();
    }

    @Override
    public void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        // Called once per added item; shown still holds its earlier contents here, since movies
        // only joins it in onPostExecute.
        listener.refreshAdapter();
    }

    /**
     * result is always true, so onLoadFinished fires even when every source failed. Pages 0 and 1
     * both count as the first page, which replaces the shown list; higher pages append to it.
     */
    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (page < 2) {
            shown.clear();
        }
        // Runs on the UI thread after doInBackground has returned, so movies is no longer being
        // written while it is copied.
        shown.addAll(movies);
        listener.onLoadFinished();
    }

    /**
     * Sends AppConfig.requestHeaders with the request and takes the last anchor and the last image
     * in each item; unlike the other loaders, an item with no anchor is not added at all.
     */
    public final void loadAhPage() {
        try {
            Document doc = Jsoup.connect(SiteUrls.getNewMovie() + "?page=" + page).headers(AppConfig.requestHeaders).get();

            Elements els = doc.select("#ah-container .ah-col-film");
            if (els != null) {
                if (els.size() > 0) {
                    for (Element e : els) {
                        Movie m = new Movie();
                        Element a = e.getElementsByTag("a").last();
                        if (a != null) {
                            String link = a.attr("href");
                            m.setLink(link);
                            Element img = a.getElementsByTag("img").last();
                            if (img != null) {
                                String src = img.attr("src");
                                m.setImage(src);
                            }
                            // Episode number and title are searched in the whole item, not only
                            // inside the anchor.
                            Element h = e.select(".number-ep-film").first();
                            if (h != null) {
                                m.setChapter(h.text());
                            }
                            Element titleElement = e.select(".name-film").first();
                            if (titleElement != null) {
                                String t = titleElement.text();
                                m.setName(t);
                            }
                            movies.add(m);
                            publishProgress();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
