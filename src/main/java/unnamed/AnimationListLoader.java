/*
 * Each of the four load methods builds a URL from page and category, fetches it with Jsoup and
 * selects one CSS pattern of listing cards. Each card becomes a Movie tagged with its site's flag,
 * except on the anime site, which sets none, and publishProgress is called once per added Movie.
 * doInBackground only decides the loaders' order from AppConfig.defaultSort and shuffles early
 * pages. onPreExecute and onPostExecute bracket the run with the callback's loading and finished
 * hooks.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

/**
 * Scrapes one page from four listing sites into its own movies list, which goes to the shared list
 * on the UI thread at the finish. Each site's failure is swallowed, so the task always reports
 * success.
 */
public class AnimationListLoader extends AsyncTask<String, Void, Boolean> {
    /**
     * Inserted into every URL; values below 2 make the run shuffle its results and replace the
     * shown list instead of appending to it.
     */
    public int page;
    /**
     * Filled on the background thread and only copied into shown in onPostExecute.
     */
    public ArrayList<Movie> movies;
    /**
     * The caller's list that its adapter shows: it is cleared (first page) and appended to in
     * onPostExecute, on the UI thread.
     */
    public ArrayList<Movie> shown;
    public Activity activity;
    public ListCallback callback;
    /**
     * Selects the URL variant. 0, or any value other than 1 or 2, uses each site's default
     * listing; loadSeriesPage only distinguishes 1.
     */
    public int category = 0;
    /**
     * The caller's list parameter is stored as shown while the movies field gets a fresh list, so
     * the background loaders never write to the list the adapter displays.
     */
    public AnimationListLoader(Activity activity, ArrayList<Movie> movies, ListCallback callback, int page, int category) {
        this.activity = activity;
        this.shown = movies;
        this.movies = new ArrayList<>();
        this.callback = callback;
        this.page = page;
        this.category = category;
    }

    @Override
    public Boolean doInBackground(String... params) {
        // the configured sort decides which source is loaded first
        switch (AppConfig.defaultSort) {
            // Every case runs all four loaders and only the order differs; that order is the order
            // of items in movies unless the page is shuffled afterwards.
            case 1: {
                loadAhPage();
                loadGroupPage();
                loadCartoonPage();
                loadSeriesPage();
                break;
            }
            case 2: {
                loadGroupPage();
                loadAhPage();
                loadCartoonPage();
                loadSeriesPage();
                break;
            }
            case 7: {
                loadCartoonPage();
                loadAhPage();
                loadGroupPage();
                loadSeriesPage();
                break;
            }
            case 8: {
                loadSeriesPage();
                loadAhPage();
                loadGroupPage();
                loadCartoonPage();
                break;
            }
            // Any other sort value, including 0, loads the group site first and the anime site
            // last.
            default: {
                loadGroupPage();
                loadCartoonPage();
                loadSeriesPage();
                loadAhPage();
                break;
            }
        }

        //shuffle movies
        if (page < 2) {
            // The shuffle runs after all four loaders finish, so on page 0 or 1 the per-site order
            // set by the switch is lost; later pages keep it.
            Collections.shuffle(movies);
        }
        // Returned no matter how many items were loaded, zero included.
        return true;
    }

    public final void loadGroupPage() {
        //group tv page
        try {
            // The default is the cartoon listing; categories 1 and 2 both map to the same anime
            // listing here. For example, page 3 with category 0 gives nhom/cartoon.html?page=3.
            String url = SiteUrls.getTopAnimeDomain() + "nhom/cartoon.html?page=" + page;
            if (category == 1) {
                url = SiteUrls.getTopAnimeDomain() + "nhom/anime.html?page=" + page;
            }else if (category == 2) {
                url = SiteUrls.getTopAnimeDomain() + "nhom/anime.html?page=" + page;
            }
            // get() blocks for the network request. Any IO or HTTP error jumps to the catch at the
            // bottom and leaves movies holding whatever earlier sites added.
            Document document = Jsoup.connect(url)
                    .get();

            // Every matched card becomes a Movie even if none of its sub-selectors match, so an
            // item may carry only the source flag.
            ArrayList<Element> films = document.select("div.film-list div.film_item");
            if (films != null && films.size() > 0) {
                for (Element film : films) {
                    Movie movie = new Movie();
                    Element link = film.selectFirst("a");
                    if (link != null) {
                        movie.setLink(link.attr("href"));
                        Node img = link.selectFirst("img");
                        if (img != null) {
                            movie.setImage(img.attr("src"));
                        }
                    }
                    Element time = film.selectFirst("div.mode span.time");
                    if (time != null) {
                        movie.setChapter(time.text());
                    }
                    Element view = film.selectFirst("div.mode span.viewed");
                    if (view != null) {
                        movie.setView(view.text());
                    }
                    Element year = film.selectFirst("div.mode span.year");
                    if (year != null) {
                        movie.setYear(year.text());
                    }
                    Element name = film.selectFirst("div.noidung h3.tooltip_title");
                    if (name != null) {
                        movie.setName(name.text());
                    }
                    Element description = film.selectFirst("div.noidung div.tooltip_content");
                    if (description != null) {
                        movie.setDescription(description.text());
                    }

                    // Tags the item with this site's flag; each of the other loaders except the
                    // anime one sets its own.
                    movie.setATVN(true);
                    movies.add(movie);
                    // One progress event per item, delivered to refreshAdapter on the UI thread.
                    publishProgress();
                }
            }
        } catch (Exception e) {

        }
    }
    public final void loadCartoonPage() {
        //cartoon tv page
        try {
            // Category 1 uses the quoc-gia/trung-quoc path and category 2 the danh-sach/phim-bo
            // path. For example, page 2 with category 2 gives danh-sach/phim-bo/trang-2.html.
            String url = SiteUrls.getDomain22() + "the-loai/cartoon/trang-" + page + ".html";
            if (category == 1) {
                url = SiteUrls.getDomain22() + "quoc-gia/trung-quoc/trang-" + page + ".html";
            } else if (category == 2) {
                url = SiteUrls.getDomain22() + "danh-sach/phim-bo/trang-" + page + ".html";
            }
            Document document = Jsoup.connect(url)
                    .get();

            ArrayList<Element> films = document.select(".TpRwCont ul.MovieList li.TPostMv");
            if (films != null && films.size() > 0) {
                for (Element film : films) {
                    Movie movie = new Movie();
                    Element link = film.select("a").first();
                    if (link != null) {
                        movie.setLink(link.attr("href"));
                        Node img = link.getElementsByTag("img").first();
                        if (img != null) {
                            movie.setImage(img.attr("src"));
                        }
                        Element chapter = link.select("span.mli-eps").first();
                        if (chapter != null) {
                            // The text is normalised: the episode word and END are removed, and
                            // text without a slash gets /?? appended. For example, "Tập 12"
                            // becomes " 12/??", with the leading space kept because nothing trims
                            // it.
                            String chap = chapter.text();
                            if (chap.contains("T\u1eADp")) { //tập
                                chap = chap.replace("T\u1eADp", "");
                            }
                            if (chap.contains("END")) {
                                chap = chap.replace("END", "");
                            }
                            if (!chap.contains("/")) {
                                chap = chap + "/??";
                            }
                            movie.setChapter(chap);
                        }
                        Element title = link.select("h2.Title").first();
                        if (title != null) {
                            movie.setName(title.text());
                        }
                    }

                    // Set even when the card had no link, so link-less items are still added.
                    movie.setTopAD(true);
                    movies.add(movie);
                    publishProgress();
                }
            }
        } catch (Exception e) {

        }
    }
    public final void loadSeriesPage() {
        try {
            // Only category 1 changes the path, to phim-le; category 2 falls back to the phim-bo
            // listing.
            String url = SiteUrls.getDomain23() + "phim-bo/trang-" + page + ".html";
            if (category == 1) {
                url = SiteUrls.getDomain23() + "phim-le/trang-" + page + ".html";
            }
            Document document = Jsoup.connect(url)
                    .get();

            ArrayList<Element> films = document.select("#content .post .widget-post");
            if (films != null && films.size() > 0) {
                for (Element film : films) {
                    Movie movie = new Movie();
                    Element link = film.select("a").first();
                    if (link != null) {
                        movie.setLink(link.attr("href"));
                        Element img = link.select("img").first();
                        if (img != null) {
                            String image_link = img.attr("src");
                            // When data-original is present it is preferred over src.
                            if (img.hasAttr("data-original")) {
                                image_link = img.attr("data-original");
                            }
                            movie.setImage(image_link);
                        }
                        // The status is searched in the whole card rather than the link, but only
                        // when a link exists.
                        Element chapter = film.select("span.status").first();
                        if (chapter != null) {
                            movie.setChapter(chapter.text());
                        }
                    }
                    // The name is read even when the card has no link, unlike the image and
                    // chapter.
                    Element title = film.select(".tenphim_hinhanh h2").first();
                    if (title != null) {
                        movie.setName(title.text());
                    }
                    movie.setAH69(true);
                    movies.add(movie);
                    publishProgress();
                }
            }
        } catch (Exception e) {

        }
    }

    public final void loadAhPage() {
        //anime page
        try {
            String url = SiteUrls.getDomain() + "/the-loai/phim-hoat-hinh?page=" + page;
            if (category == 1) {
                url = SiteUrls.getDomain() + "/the-loai/hoat-hinh-trung-quoc?page=" + page;
            } else if (category == 2) {
                url = SiteUrls.getDomain() + "/the-loai/phim-anime?page=" + page;
            }
            // This is the only site whose request sends AppConfig.requestHeaders.
            Document document = Jsoup.connect(url)
                    .headers(AppConfig.requestHeaders)
                    .get();
            ArrayList<Element> films = document.select("#ah-container .ah-col-film");
            if (films != null && films.size() > 0) {
                for (Element film : films) {
                    Movie movie = new Movie();
                    // Takes the last anchor in the card, and below the last image inside it, where
                    // the other loaders take the first.
                    Element link = film.getElementsByTag("a").last();
                    if (link != null) {
                        movie.setLink(link.attr("href"));
                        Element img = link.getElementsByTag("img").last();
                        if (img != null) {
                            movie.setImage(img.attr("src"));
                        }
                        Element chapter = film.select(".number-ep-film").first();
                        if (chapter != null) {
                            movie.setChapter(chapter.text());
                        }
                        Element title = film.select(".name-film").first();
                        if (title != null) {
                            movie.setName(title.text());
                        }
                        // Unlike the other three loaders, a card without a link is skipped
                        // entirely and publishes no progress.
                        movies.add(movie);
                        publishProgress();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground starts.
        callback.showLoading();
    }

    @Override
    public void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        // Fires once per added item, but shown has not changed yet at this point, because movies
        // is only copied in onPostExecute.
        callback.refreshAdapter();
    }

    @Override
    public void onPostExecute(Boolean itemSelectedListener) {
        super.onPostExecute(itemSelectedListener);
        // Called on the UI thread after all four sources finish, whether or not any failed. Page 0
        // or 1 starts a fresh list. Higher pages append to what earlier runs loaded.
        if (page < 2) {
            shown.clear();
        }
        // Appends after the optional clear, so page 0 or 1 shows exactly this run's items.
        shown.addAll(movies);
        // Called after shown is updated, so the callback sees the merged list.
        callback.onLoadFinished();
    }
}
