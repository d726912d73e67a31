/*
 * Loads one page of anime entries from eight listing sites on a background thread and merges them
 * into one list for the UI. doInBackground runs every loader once, in an order picked by
 * AppConfig.defaultSort. Each loader fetches its page with Jsoup, turns each matching card into a
 * Movie, appends it to items and calls publishProgress, which runs onProgressUpdate on the UI
 * thread. page and listType are fixed at construction and build the URLs; a page below 2 also
 * decides the shuffling and whether shown is replaced. The listener hears of the start, every item
 * and the end, in that order.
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
 * Fills its own items list from several listing sites in the background, adds them to the caller's
 * list on the UI thread at the end, and reports each added item to the listener. A source that
 * throws adds nothing, and the remaining sources still run.
 */
public class AnimeListTask extends AsyncTask<String, Void, Boolean> {
    /**
     * Filled only by the loaders on the background thread, starting empty for each task;
     * onPostExecute copies it into shown.
     */
    public ArrayList<Movie> items;
    /** The caller's list that its adapter shows; it takes the items on the UI thread, in onPostExecute. */
    public ArrayList<Movie> shown;
    /**
     * Receives showLoading before the work, refreshAdapter for each item added, and onLoadFinished
     * once shown holds the result.
     */
    public ListCallback listener;
    public Context context;
    /**
     * Goes into every listing URL. A value of 0 or 1 counts as the first page, which is shuffled
     * and replaces shown instead of being appended to it.
     */
    public int page;
    /**
     * The value 1 switches six loaders to their alternate listing path; loadHiAniPage and
     * loadAniVgPage build the same URL whatever its value.
     */
    public int listType;

    /**
     * The caller's list becomes shown and is not touched until onPostExecute; the loaders fill a
     * new list of their own.
     */
    public AnimeListTask(Context context, ArrayList<Movie> list, ListCallback listener, int page, int listType) {
        this.context = context;
        this.shown = list;
        this.items = new ArrayList<>();
        this.listener = listener;
        this.page = page;
        this.listType = listType;
    }

    @Override
    public Boolean doInBackground(String... strings) {
        // The preferred source is loaded first, then the rest follow in a fixed order
        switch (AppConfig.defaultSort) {
            // Each branch calls all eight loaders exactly once. A defaultSort outside 1 to 8 falls
            // to default, which starts like case 1 but orders the other seven differently, so
            // later pages keep a different sequence.
            case 1:
                loadAhFilms();
                // On page 0 or 1, the leading source's items are shuffled among themselves before
                // the other sources append theirs.
                if (page < 2) Collections.shuffle(items);
                loadAniVsPage();
                loadAtvnPage();
                loadAniVnPage();
                loadAniVgPage();
                loadHiAniPage();
                loadTopAdPage();
                loadAh69Page();
                break;
            case 2:
                loadAtvnPage();
                if (page < 2) Collections.shuffle(items);
                loadAhFilms();
                loadAniVnPage();
                loadAniVgPage();
                loadAniVsPage();
                loadHiAniPage();
                loadTopAdPage();
                loadAh69Page();
                break;
            case 3:
                loadAniVnPage();
                if (page < 2) Collections.shuffle(items);
                loadAtvnPage();
                loadAniVgPage();
                loadAniVsPage();
                loadHiAniPage();
                loadTopAdPage();
                loadAh69Page();
                loadAhFilms();
                break;
            case 4:
                loadAniVgPage();
                if (page < 2) Collections.shuffle(items);
                loadAhFilms();
                loadAtvnPage();
                loadAniVnPage();
                loadAniVsPage();
                loadHiAniPage();
                loadTopAdPage();
                loadAh69Page();
                break;
            case 5:
                loadAniVsPage();
                if (page < 2) Collections.shuffle(items);
                loadAhFilms();
                loadTopAdPage();
                loadAtvnPage();
                loadAniVnPage();
                loadAniVgPage();
                loadHiAniPage();
                loadAh69Page();
                break;
            case 6:
                loadHiAniPage();
                if (page < 2) Collections.shuffle(items);
                loadAhFilms();
                loadAtvnPage();
                loadAniVnPage();
                loadAniVgPage();
                loadAniVsPage();
                loadTopAdPage();
                loadAh69Page();
                break;
            case 7:
                loadTopAdPage();
                if (page < 2) Collections.shuffle(items);
                loadAhFilms();
                loadAtvnPage();
                loadAniVnPage();
                loadAniVgPage();
                loadAniVsPage();
                loadHiAniPage();
                loadAh69Page();
                break;
            case 8:
                loadAh69Page();
                if (page < 2) Collections.shuffle(items);
                loadAhFilms();
                loadAtvnPage();
                loadAniVnPage();
                loadAniVgPage();
                loadAniVsPage();
                loadHiAniPage();
                loadTopAdPage();
                break;
            default:
                loadAhFilms();
                if (page < 2) Collections.shuffle(items);
                loadAtvnPage();
                loadAniVnPage();
                loadAniVgPage();
                loadAniVsPage();
                loadHiAniPage();
                loadTopAdPage();
                loadAh69Page();
                break;
        }

        // On the first page this shuffle mixes every source together. Later pages keep the source
        // order and are never shuffled.
        if (page < 2) Collections.shuffle(items);

        // Always true; onPostExecute passes it to the superclass and does not read it.
        return true;
    }

    /**
     * Runs on the UI thread before doInBackground starts.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        listener.showLoading();
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Only the first page replaces the shown list. Later pages append to the items already
        // loaded.
        if (page < 2)
            shown.clear();
        // The items keep the order doInBackground left them in.
        shown.addAll(items);
        // Called after shown is updated, so the listener runs with shown already holding this
        // page.
        listener.onLoadFinished();
    }

    /**
     * Runs on the UI thread for each publishProgress call, and the loaders make one call per item,
     * so refreshAdapter can run many times for one page.
     */
    @Override
    public void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        listener.refreshAdapter();
    }

    /**
     * Reads the SiteUrls.getTopAnimeDomain() listing; with page 3 and a listType other than 1, the
     * URL ends in "nhom/anime.html?page=3". Every film_item card yields a Movie even when its
     * anchor or text parts are missing, and those fields are then left unset.
     */
    public final void loadAtvnPage() {
        try {
            String link = SiteUrls.getTopAnimeDomain() + "nhom/anime.html?page=" + page;
            if (listType == 1) {
                link = SiteUrls.getTopAnimeDomain() + "danh-sach/movies.html?page=" + page;
            }

            // Jsoup's get() blocks on the network, so it runs here on the background thread. A
            // failed request or parse jumps to the catch, and the items already added stay in the
            // list.
            Document soup = Jsoup.connect(link).get();
            Elements elements = soup.select("div.film-list div.film_item");

            if (elements != null && elements.size() > 0) {
                for (Element e : elements) {
                    Movie anime = new Movie();
                    // The first link in the card supplies both the link and the poster image.
                    Element anchor = e.selectFirst("a");
                    if (anchor != null) {
                        anime.setLink(anchor.attr("href"));
                        Element image = anchor.selectFirst("img");
                        if (image != null) {
                            anime.setImage(image.attr("src"));
                        }
                    }

                    Element c = e.selectFirst("div.mode span.time");
                    if (c != null) {
                        anime.setChapter(c.text());
                    }

                    Element view = e.selectFirst("div.mode span.viewed");
                    if (view != null) {
                        anime.setView(view.text());
                    }

                    Element year = e.selectFirst("div.mode span.year");
                    if (year != null) {
                        anime.setYear(year.text());
                    }

                    Element name = e.selectFirst("div.noidung h3.tooltip_title");
                    if (name != null) {
                        anime.setName(name.text());
                    }

                    Element description = e.selectFirst("div.noidung div.tooltip_content");
                    if (description != null) {
                        anime.setDescription(description.text());
                    }

                    anime.setATVN(true);

                    items.add(anime);
                    // Notifies the UI after every single item, not once per page.
                    publishProgress();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads the SiteUrls.getDomain21() listing. Page 3 gives a path ending in
     * "latest/all/all/all/trang-3.html", under one of two list paths chosen by listType.
     */
    public final void loadAniVsPage() {
        try {
            String link = SiteUrls.getDomain21() + "danh-sach/anime-bo/latest/all/all/all/trang-" + page + ".html";
            if (listType == 1) {
                link = SiteUrls.getDomain21() + "danh-sach/anime-le/latest/all/all/all/trang-" + page + ".html";
            }

            Document soup = Jsoup.connect(link).get();
            Elements elements = soup.select(".TpRwCont ul.MovieList li.TPostMv");

            if (elements != null && elements.size() > 0) {
                for (Element x : elements) {
                    Movie anime = new Movie();
                    // The link, image, episode and title are all read inside the first anchor, so
                    // a card without one is added with only the flag set.
                    Element a = x.select("a").first();
                    if (a != null) {
                        anime.setLink(a.attr("href"));

                        Element image = a.getElementsByTag("img").first();
                        if (image != null) {
                            anime.setImage(image.attr("src"));
                        }

                        Element status = a.select("span.mli-eps").first();
                        if (status != null) {
                            // Removes the label and "END" and adds "/??" when no total is given,
                            // all case-sensitive: "Tập 12 END" becomes " 12 /??", while "12/24"
                            // stays as it is.
                            String s = status.text();
                            if (s.contains("Tập"))
                                s = s.replace("Tập", "");

                            if (s.contains("END"))
                                s = s.replace("END", "");

                            if (!s.contains("/"))
                                s += "/??";

                            anime.setChapter(s);
                        }

                        Element name = a.select("h2.Title").first();
                        if (name != null) {
                            anime.setName(name.text());
                        }
                    }

                    anime.setAniVS(true);
                    items.add(anime);
                    publishProgress();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads one listing path under SiteUrls.getDomain22() that is the same for every listType;
     * page 2 gives "anime-moi/page/2/".
     */
    public final void loadHiAniPage() {
        try {
            Document soup = Jsoup.connect(SiteUrls.getDomain22() + "anime-moi/page/" + page + "/").get();
            Elements elements = soup.select("#content .loop-content .nag .item");

            if (elements != null && elements.size() > 0) {
                for (Element x : elements) {
                    Movie anime = new Movie();
                    // Only the link and image depend on the clip-link anchor. The title and
                    // episode come from the card's data block, so they are set even when the
                    // anchor is missing.
                    Element a = x.selectFirst(".thumb a.clip-link");
                    if (a != null) {
                        anime.setLink(a.attr("href"));

                        Element image = a.selectFirst("img");
                        if (image != null) {
                            anime.setImage(image.attr("src"));
                        }
                    }

                    Element name = x.selectFirst("div.data .entry-title");
                    if (name != null) {
                        anime.setName(name.text());
                    }

                    Element episode = x.selectFirst("div.data .thoiluong");
                    if (episode != null) {
                        // Only the label is removed here, not "END": "Tập 8" becomes " 8/??", and
                        // "8/12" is kept.
                        String s = episode.text();
                        if (s.contains("Tập"))
                            s = s.replace("Tập", "");
                        if (!s.contains("/"))
                            s += "/??";
                        anime.setChapter(s);
                    }

                    anime.setHiAni(true);
                    items.add(anime);
                    publishProgress();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Parses the SiteUrls.getDomain23() listing with the same selectors and steps as
     * loadAniVsPage; only the URL and the flag set on each Movie differ.
     */
    public final void loadTopAdPage() {
        try {
            String link = SiteUrls.getDomain23() + "danh-sach/phim-bo/trang-" + page + ".html";
            if (listType == 1) {
                link = SiteUrls.getDomain23() + "danh-sach/phim-le/trang-" + page + ".html";
            }

            Document soup = Jsoup.connect(link).get();
            Elements elements = soup.select(".TpRwCont ul.MovieList li.TPostMv");

            if (elements != null && elements.size() > 0) {
                for (Element x : elements) {
                    Movie anime = new Movie();
                    Element a = x.select("a").first();
                    if (a != null) {
                        anime.setLink(a.attr("href"));

                        Element image = a.getElementsByTag("img").first();
                        if (image != null) {
                            anime.setImage(image.attr("src"));
                        }

                        Element status = a.select("span.mli-eps").first();
                        if (status != null) {
                            String s = status.text();
                            // Same normalisation as loadAniVsPage. For example, "Tập 3" becomes "
                            // 3/??".
                            if (s.contains("Tập"))
                                s = s.replace("Tập", "");

                            if (s.contains("END"))
                                s = s.replace("END", "");

                            if (!s.contains("/"))
                                s += "/??";

                            anime.setChapter(s);
                        }

                        Element name = a.select("h2.Title").first();
                        if (name != null) {
                            anime.setName(name.text());
                        }
                    }

                    anime.setTopAD(true);
                    items.add(anime);
                    publishProgress();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads the SiteUrls.getConfigDomain4() listing with a leading slash on the path; page 4 gives
     * "/danh-sach/phim-bo/trang-4.html" unless listType is 1.
     */
    public final void loadAniVnPage() {
        try {
            String link = SiteUrls.getConfigDomain4() + "/danh-sach/phim-bo/trang-" + page + ".html";
            if (listType == 1) {
                link = SiteUrls.getConfigDomain4() + "/danh-sach/phim-le/trang-" + page + ".html";
            }

            Document soup = Jsoup.connect(link).get();
            Elements elements = soup.select("#content .widget-post");

            if (elements != null && elements.size() > 0) {
                for (Element x : elements) {
                    Movie anime = new Movie();
                    Element a = x.select("a").first();
                    if (a != null) {
                        anime.setLink(a.attr("href"));

                        Element image = a.getElementsByTag("img").first();
                        if (image != null) {
                            anime.setImage(image.attr("src"));
                        }

                        // The status text becomes the chapter unchanged, without the "/??"
                        // handling that other loaders apply.
                        Element status = a.select("span.status").first();
                        if (status != null) {
                            anime.setChapter(status.text());
                        }
                    }

                    // The title is read from the card rather than the anchor, so it is set even
                    // when the card has no link.
                    Element name = x.select("div.tenphim-hinhanh a h2").first();
                    if (name != null) {
                        anime.setName(name.text());
                    }

                    anime.setAniVN(true);
                    items.add(anime);
                    publishProgress();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads the SiteUrls.getConfigDomain6() anime listing. Unlike the other loaders, it turns
     * relative links into absolute ones and prefers a data-src image.
     */
    public final void loadAniVgPage() {
        try {
            // The URL does not use listType.
            Document soup = Jsoup.connect(SiteUrls.getConfigDomain6() + "/anime?page=" + page).get();
            Elements elements = soup.select("section.tray .tray-item");

            if (elements != null && elements.size() > 0) {
                for (Element x : elements) {
                    Movie anime = new Movie();
                    Element a = x.select("a").first();
                    if (a != null) {
                        String linkAnime = a.attr("href");
                        // An href that does not start with "http" gets the domain put in front:
                        // "/anime/abc" becomes getConfigDomain6() + "/anime/abc".
                        if (!linkAnime.startsWith("http"))
                            linkAnime = SiteUrls.getConfigDomain6() + linkAnime;
                        anime.setLink(linkAnime);

                        Element image = a.select("img").first();
                        if (image != null) {
                            anime.setImage(image.attr("src"));
                            // When data-src is present it overwrites the src just set, so the item
                            // keeps the data-src value.
                            if (image.hasAttr("data-src")) {
                                anime.setImage(image.attr("data-src"));
                            }
                        }

                        Element name = a.select(".tray-item-description .tray-item-title").first();
                        if (name != null) {
                            anime.setName(name.text());
                        }

                        Element episode = a.select(".tray-film-update").first();
                        if (episode != null) {
                            String s = episode.text();
                            // The label goes in either case and "/??" follows a number without a
                            // total: "Tập 12" becomes " 12/??".
                            if (s.toLowerCase().contains("tập")) {
                                s = s.replace("Tập", "").replace("tập", "");
                                if (!s.contains("/")) {
                                    s += "/??";
                                }
                            }
                            // Text that lacks the label, in either case, is kept unchanged, even
                            // when it has no "/".
                            anime.setChapter(s);
                        }
                    }

                    anime.setAniVG(true);
                    items.add(anime);
                    publishProgress();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads the SiteUrls.getDomain24() listing; page 2 gives "phim-bo/trang-2.html", and listType
     * 1 switches to the other path.
     */
    public final void loadAh69Page() {
        try {
            String link = SiteUrls.getDomain24() + "phim-bo/trang-" + page + ".html";
            if (listType == 1) {
                link = SiteUrls.getDomain24() + "phim-le/trang-" + page + ".html";
            }

            Document soup = Jsoup.connect(link).get();
            Elements elements = soup.select("#content .post .widget-post");

            if (elements != null && elements.size() > 0) {
                for (Element x : elements) {
                    Movie anime = new Movie();
                    Element a = x.select("a").first();
                    if (a != null) {
                        anime.setLink(a.attr("href"));

                        Element image = a.select("img").first();
                        if (image != null) {
                            String url = image.attr("src");
                            // data-original, when present, replaces src as the image URL.
                            if (image.hasAttr("data-original")) {
                                url = image.attr("data-original");
                            }
                            anime.setImage(url);
                        }

                        // The status is searched in the whole card, not just the anchor, but it is
                        // read only when the card has an anchor.
                        Element status = x.select("span.status").first();
                        if (status != null) {
                            anime.setChapter(status.text());
                        }
                    }

                    Element name = x.select(".tenphim_hinhanh h2").first();
                    if (name != null) {
                        anime.setName(name.text());
                    }

                    anime.setAH69(true);
                    items.add(anime);
                    publishProgress();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * The only loader that sends AppConfig.requestHeaders with its request; page 5 gives
     * getSearchMovie() + "/phim-bo?page=5" unless listType is 1.
     */
    public final void loadAhFilms() {
        try {

            String link = SiteUrls.getSearchMovie() + "/phim-bo?page=" + page;
            if (listType == 1) {
                link = SiteUrls.getSearchMovie() + "/phim-le?page=" + page;
            }

            Document soup = Jsoup.connect(link).headers(AppConfig.requestHeaders).get();
            Elements elements = soup.select("#ah-container .ah-col-film");

            if (elements != null && elements.size() > 0) {
                for (Element element : elements) {
                    Movie anime = new Movie();
                    // Uses the last anchor in the card and the last image inside it. A card with
                    // no anchor is skipped, so it adds no item and sends no progress update.
                    Element anchor = element.getElementsByTag("a").last();
                    if (anchor == null) {
                        continue;
                    }

                    anime.setLink(anchor.attr("href"));

                    Element image = anchor.getElementsByTag("img").last();
                    if (image != null) {
                        anime.setImage(image.attr("src"));
                    }

                    Element chapter = element.select(".number-ep-film").first();
                    if (chapter != null) {
                        anime.setChapter(chapter.text());
                    }

                    Element name = element.select(".name-film").first();
                    if (name != null) {
                        anime.setName(name.text());
                    }

                    items.add(anime);
                    publishProgress();

                }
            }
        } catch (Exception e) {

        }
    }
}
