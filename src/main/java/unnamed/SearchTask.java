/*
 * Fetches search results for one query from several sites and gathers them as Movie items.
 * onPreExecute shows loading on the main thread. doInBackground checks the network, then calls the
 * site parsers in an order chosen by AppConfig.defaultSort. Most parsers fetch an HTML page with
 * Jsoup, build one Movie per matched element, append it to the shared results list and publish
 * progress, while searchAniVGApi reads a JSON API instead. The call order sets where each site's
 * hits sit in the final list, and whether the AniVG page fallback runs.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Runs every configured source for one query on a background thread and collects all hits, which
 * replace the caller's list on the UI thread at the end. Each source catches its own exceptions,
 * so one failing site does not stop the sources after it.
 */
public class SearchTask extends AsyncTask<String, Void, Boolean> {

    /**
     * Used only for the network check before any source runs.
     */
    public Context context;
    /**
     * Private working list that every parser appends to on the background thread, in call order,
     * so the final list holds hits grouped by source in the order the sort picks.
     */
    public ArrayList<Movie> results;
    /** The caller's list that its adapter shows; it takes the results on the UI thread, in onPostExecute. */
    public ArrayList<Movie> shown;
    /**
     * Called with no null check in onPreExecute, onProgressUpdate and onPostExecute, so it must be
     * set before the task is executed.
     */
    public ListCallback listener;


    /**
     * The caller's list is kept by reference and refilled when the search ends, so whatever the
     * listener shows must read this same list.
     */
    public SearchTask(Context context,  ArrayList<Movie> results, ListCallback listener) {
        this.context = context;
        this.shown = results;
        this.results = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Expects the query as params[0]; executing with no argument throws as soon as a source is
     * called, because that read sits outside every parser's try. Sorts 1 to 9 run the same nine
     * parsers, each led by a different one, sort 10 runs its own set of six, and any other value
     * runs nothing.
     */
    @Override
    public Boolean doInBackground(String... params) {

        // Check network
        if (AppUtils.isNetworkAvailable(context)) {

            // Source order depends on the configured sort
            switch (AppConfig.defaultSort) {
                // Sort 1 leads with searchAh, so its hits head the final list.
                case 1:
                    searchAh(params[0]);
                    searchAniVS(params[0]);
                    searchTopAD(params[0]);
                    searchAtvn(params[0]);
                    searchAniVN(params[0]);
                    // searchAniVGApi parses pages as a fallback only when the whole list is still
                    // empty, so here that runs only if the five sources before it found nothing.
                    searchAniVGApi(params[0]);
                    searchAnimeZ(params[0]);
                    searchHiAni(params[0]);
                    searchAH69(params[0]);
                    break;

                // Sort 2 leads with searchAtvn; searchAniVGApi is sixth again, so its page
                // fallback again needs the five parsers before it to find nothing.
                case 2:
                    searchAtvn(params[0]);
                    searchAniVS(params[0]);
                    searchTopAD(params[0]);
                    searchAh(params[0]);
                    searchAniVN(params[0]);
                    searchAniVGApi(params[0]);
                    searchAnimeZ(params[0]);
                    searchHiAni(params[0]);
                    searchAH69(params[0]);
                    break;

                // Sort 3 leads with searchAniVN and keeps searchAniVGApi in sixth place.
                case 3:
                    searchAniVN(params[0]);
                    searchAniVS(params[0]);
                    searchTopAD(params[0]);
                    searchAh(params[0]);
                    searchAtvn(params[0]);
                    searchAniVGApi(params[0]);
                    searchAnimeZ(params[0]);
                    searchHiAni(params[0]);
                    searchAH69(params[0]);
                    break;

                case 4:
                    // searchAniVGApi is called first here, so its page fallback runs whenever the API
                    // alone returns nothing.
                    searchAniVGApi(params[0]);
                    searchAnimeZ(params[0]);
                    searchAniVS(params[0]);
                    searchAh(params[0]);
                    searchTopAD(params[0]);
                    searchAtvn(params[0]);
                    searchAniVN(params[0]);
                    searchHiAni(params[0]);
                    searchAH69(params[0]);
                    break;

                // Sort 5 leads with searchAniVS and moves searchAniVGApi up to fourth, so only
                // searchAniVS, searchAh and searchTopAD must come back empty for the page fallback
                // to run.
                case 5:
                    searchAniVS(params[0]);
                    searchAh(params[0]);
                    searchTopAD(params[0]);
                    searchAniVGApi(params[0]);
                    searchAnimeZ(params[0]);
                    searchAtvn(params[0]);
                    searchAniVN(params[0]);
                    searchHiAni(params[0]);
                    searchAH69(params[0]);
                    break;
                    
                // Sort 6 leads with searchHiAni and puts searchAniVGApi seventh, after six other
                // parsers.
                case 6:
                    searchHiAni(params[0]);
                    searchAniVS(params[0]);
                    searchTopAD(params[0]);
                    searchAh(params[0]);
                    searchAtvn(params[0]);
                    searchAniVN(params[0]);
                    searchAniVGApi(params[0]);
                    searchAnimeZ(params[0]);
                    searchAH69(params[0]);
                    break;

                // Sort 7 leads with searchTopAD, with searchAniVGApi sixth.
                case 7:
                    searchTopAD(params[0]);
                    searchAniVS(params[0]);
                    searchAh(params[0]);
                    searchAtvn(params[0]);
                    searchAniVN(params[0]);
                    searchAniVGApi(params[0]);
                    searchAnimeZ(params[0]);
                    searchHiAni(params[0]);
                    searchAH69(params[0]);
                    break;

                // Sort 8 leads with searchAH69, runs searchAnimeZ fifth and puts searchAniVGApi
                // eighth, so seven parsers must find nothing for its page fallback.
                case 8:
                    searchAH69(params[0]);
                    searchAniVS(params[0]);
                    searchTopAD(params[0]);
                    searchAh(params[0]);
                    searchAnimeZ(params[0]);
                    searchAtvn(params[0]);
                    searchAniVN(params[0]);
                    searchAniVGApi(params[0]);
                    searchHiAni(params[0]);
                    break;

                // Sort 9 leads with searchAnimeZ, with searchAniVGApi seventh.
                case 9:
                    searchAnimeZ(params[0]);
                    searchAniVS(params[0]);
                    searchTopAD(params[0]);
                    searchAh(params[0]);
                    searchAtvn(params[0]);
                    searchAniVN(params[0]);
                    searchAniVGApi(params[0]);
                    searchHiAni(params[0]);
                    searchAH69(params[0]);
                    break;

                // Sort 10 uses a separate set: searchAnimeBT, searchAnimeVN, searchAni27 and
                // searchMovie4u run only here, and of the parsers used by sorts 1 to 9 only
                // searchAniVGApi and searchAnimeZ take part. The page fallback therefore needs the
                // four before it to find nothing.
                case 10:
                    searchAnimeBT(params[0]);
                    searchAnimeVN(params[0]);
                    searchAni27(params[0]);
                    searchMovie4u(params[0]);
                    searchAniVGApi(params[0]);
                    searchAnimeZ(params[0]);
                    break;

                // Any other sort value runs no source, so the task ends with an empty list.
                default:
                    break;
            }
        }
        // Always true, whether or not the network check passed and whether or not any source ran.
        return true;

    }
    /**
     * Only spaces in the key are replaced, each with %20: "one piece" gives a path ending in
     * /tim-kiem/one%20piece.
     */
    public final void searchAni27(String key) {
        try {
            String link = SiteUrls.getTopChartMovie() + "/tim-kiem/" + key.replace(" ", "%20");

            AppUtils.logError("LINK: " + link);

            // Jsoup throws on a failed connection or an error status, which ends this source
            // through the catch. Items added before the failure stay in results.
            Element doc = Jsoup.connect(link).get();
            Elements items = doc.select("div.TpRwCont ul.MovieList li.TPostMv");
            if (items != null) {
                for (Element item : items) {
                    Movie movie = new Movie();
                    // Only the first anchor is read. If it is missing, the movie is still added
                    // and published, with none of the fields that come from the anchor.
                    Element a = item.select("a").first();
                    if (a != null) {
                        movie.setLink(a.attr("href"));
                        Element title = a.select(".Title").first();
                        if (title != null) {
                            movie.setName(title.text());
                        }
                        Element year = a.select(".Year").first();
                        if (year != null) {
                            movie.setYear(year.text());
                        }
                        Element img = a.select(".Image img").first();
                        if (img != null) {
                            movie.setImage(img.attr("src"));
                        }
                        Element chapter = a.select(".Image span.anime-info-top-right").first();
                        if (chapter != null) {
                            movie.setChapter(chapter.text());
                        }
                    }
                    movie.setAni27(true);
                    results.add(movie);
                    // Fires onProgressUpdate once per item.
                    publishProgress();
                }
            }
        } catch (Exception e) {
            AppUtils.logError("ERROR: " + e.toString());
        }
    }

    /**
     * The query goes in the s parameter with spaces as +, so "one piece" is sent as ?s=one+piece.
     */
    public final void searchMovie4u(String key) {
        try {
            String link = SiteUrls.getConfigDomain13() + "?s=" + key.replace(" ", "+");

            AppUtils.logError("LINK: " + link);

            Element doc = Jsoup.connect(link).get();
            Elements items = doc.select("#contenedor div.contenido div.items div.item");
            if (items != null) {
                for (Element item : items) {
                    Movie movie = new Movie();
                    Element a   = item.select("a").first();
                    if (a != null) {
                        movie.setLink(a.attr("href"));
                        Element title = a.select(".image .fixyear").first();
                        if (title != null) {
                            movie.setName(title.text());
                        }
                        // The .imdb text goes into the chapter field, the slot other parsers fill
                        // with episode text.
                        Element imdb = a.select(".image .imdb").first();
                        if (imdb != null) {
                            movie.setChapter(imdb.text());
                        }
                        Element image = a.select(".image img").first();
                        if (image != null) {
                            movie.setImage(image.attr("src"));
                        }
                    }
                    movie.setMovie4u(true);
                    results.add(movie);
                    publishProgress();
                }
            }
        } catch (Exception e) {
            AppUtils.logError("ERROR: " + e.toString());
        }
    }

    /**
     * Spaces become %20 and .html is appended, so "one piece" gives one%20piece.html after the
     * search base.
     */
    public final void searchAtvn(String key) {
        try {
            String url = SiteUrls.getSearchMovieApi3() + key.replace(" ", "%20") + ".html";
            Element doc = Jsoup.connect(url).get();
            if (doc != null) {
                // Unlike the anchor-led parsers, chapter, view count, year, name and description
                // are read from the whole item, so they are set even when no anchor is found.
                Elements items = doc.select("div.film-list div.film_item");
                for (Element item : items) {
                    Movie movie = new Movie();
                    Element link = item.select("a").first();
                    if (link != null) {
                        movie.setLink(link.attr("href"));
                        Element img = link.getElementsByTag("img").first();
                        if (img != null) {
                            movie.setImage(img.attr("src"));
                        }
                    }
                    Element chapter = item.select("div.mode span.time").first();
                    if (chapter != null) {
                        movie.setChapter(chapter.text());
                    }
                    // No other parser here fills the view count.
                    Element view = item.select("div.mode span.viewed").first();
                    if (view != null) {
                        movie.setView(view.text());
                    }
                    Element year = item.select("div.mode span.year").first();
                    if (year != null) {
                        movie.setYear(year.text());
                    }
                    Element name = item.select("div.noidung h3.tooltip_title").first();
                    if (name != null) {
                        movie.setName(name.text());
                    }
                    Element description = item.select("div.noidung div.tooltip_content").first();
                    if (description != null) {
                        movie.setDescription(description.text());
                    }
                    movie.setATVN(true);
                    results.add(movie);
                    publishProgress();
                }
            }
        } catch (Exception ignored) {}
    }

    public final void searchAniVS(String key) {
        try {
            // Spaces become + and the path ends with a slash: "one piece" gives
            // tim-kiem/one+piece/.
            String query = key.replaceAll(" ","+");
            String url = SiteUrls.getDomain21() + "tim-kiem/" + query + "/";
            Element doc = Jsoup.connect(url).get();
            Elements items = doc.select("div.TpRwCont main section ul.MovieList li.TPostMv");
            for (Element item : items) {
                Movie movie = new Movie();
                Element a   = item.select("a").first();
                if (a != null) {
                    movie.setLink(a.attr("href"));
                    Element image = a.getElementsByTag("img").first();
                    if (image != null) {
                        movie.setImage(image.attr("src"));
                    }

                    Element episode = a.select("span.mli-eps").first();
                    if (episode != null) {
                        // The label and END are removed, and a missing total becomes /??. So "Tập
                        // 24 END" ends as " 24 /??" and "Tập 3/12" as " 3/12", and the leading
                        // space is kept.
                        String episodeText = episode.text();
                        if (episodeText.contains("Tập")) {
                            episodeText = episodeText.replace("Tập", "");
                        }
                        if (episodeText.contains("END")) {
                            episodeText = episodeText.replace("END", "");
                        }
                        if (!episodeText.contains("/")) {
                            episodeText += "/??";
                        }
                        movie.setChapter(episodeText);
                    }
                    Element title = a.select("h2.Title").first();
                    if (title != null) {
                        movie.setName(title.text());
                    }
                }
                movie.setAniVS(true);
                results.add(movie);
                publishProgress();
            }
        } catch (Exception e) {
            Log.e("KENDO", "ERROR: " + e.toString());
        }
    }

    /**
     * The query goes in the s parameter with spaces as +. Name and episode are read from the item
     * itself, not from the link, so they are still set when the .clip-link anchor is missing.
     */
    public final void searchHiAni(String key) {
        try {
            String url = SiteUrls.getDomain22() + "?s=" + key.replace(" ", "+");
            Element doc = Jsoup.connect(url).get();
            Elements items = doc.select("#content .loop-content .nag .item");
            for (Element item : items) {
                Movie movie = new Movie();

                Element link = item.selectFirst(".thumb a.clip-link");
                if (link != null) {
                    movie.setLink(link.attr("href"));
                    Element img = link.selectFirst("img");
                    if (img != null) {
                        movie.setImage(img.attr("src"));
                    }
                }

                Element title = item.selectFirst("div.data .entry-title");
                if (title != null) {
                    movie.setName(title.text());
                }

                Element episode = item.selectFirst("div.data .thoiluong");
                if (episode != null) {
                    // Same steps as in searchAniVS except that END is kept: "Tập 24 END" becomes "
                    // 24 END/??".
                    String episodeText = episode.text();
                    if (episodeText.contains("Tập")) {
                        episodeText = episodeText.replace("Tập", "");
                    }
                    if (!episodeText.contains("/")) {
                        episodeText += "/??";
                    }
                    movie.setChapter(episodeText);
                }

                movie.setHiAni(true);
                results.add(movie);
                publishProgress();
            }
        } catch (Exception ignored) {
        }
    }

    public final void searchTopAD(String key) {
        try {
            // Spaces become hyphens and .html is appended: "one piece" gives
            // tim-kiem/one-piece.html.
            String url = SiteUrls.getDomain23() + "tim-kiem/" + key.replace(" ", "-") + ".html";
            Element doc = Jsoup.connect(url).get();
            Elements items = doc.select(".TpRwCont ul.MovieList li.TPostMv");
            for (Element item : items) {
                Movie movie = new Movie();
                Element a   = item.select("a").first();
                if (a != null) {
                    movie.setLink(a.attr("href"));
                    Element image = a.getElementsByTag("img").first();
                    if (image != null) {
                        movie.setImage(image.attr("src"));
                    }

                    // Episode text goes through the same label, END and /?? steps as in
                    // searchAniVS.
                    Element episode = a.select("span.mli-eps").first();
                    if (episode != null) {
                        String episodeText = episode.text();
                        if (episodeText.contains("Tập")) {
                            episodeText = episodeText.replace("Tập", "");
                        }
                        if (episodeText.contains("END")) {
                            episodeText = episodeText.replace("END", "");
                        }
                        if (!episodeText.contains("/")) {
                            episodeText += "/??";
                        }
                        movie.setChapter(episodeText);
                    }
                    Element title = a.select("h2.Title").first();
                    if (title != null) {
                        movie.setName(title.text());
                    }

                }
                movie.setTopAD(true);
                results.add(movie);
                publishProgress();
            }
        } catch (Exception ignored) {
        }
    }

    public final void searchAH69(String key) {
        try {
            // Spaces become + with nothing appended after the query.
            String url = SiteUrls.getDomain24() + "tim-kiem/" + key.replace(" ", "+");
            Element doc = Jsoup.connect(url).get();
            Elements items = doc.select("#content .post .widget-post");
            for (Element item : items) {
                Movie movie = new Movie();
                Element a   = item.select("a").first();
                if (a != null) {
                    movie.setLink(a.attr("href"));
                    Element image = a.select("img").first();
                    if (image != null) {
                        // data-original replaces src whenever that attribute exists on the image.
                        String imageSrc = image.attr("src");
                        if (image.hasAttr("data-original")) {
                            imageSrc = image.attr("data-original");
                        }
                        movie.setImage(imageSrc);
                    }
                    // The status span is searched across the whole item, but only once an anchor
                    // exists, while the name below is read in every case.
                    Element chapter = item.select("span.status").first();
                    if (chapter != null) {
                        movie.setChapter(chapter.text());
                    }
                }

                Element name = item.select(".tenphim_hinhanh h2").first();
                if (name != null) {
                    movie.setName(name.text());
                }

                movie.setAH69(true);
                results.add(movie);
                publishProgress();
            }
        } catch (Exception ignored) {
        }
    }

    public final void searchAnimeBT(String key) {
        try {
            // Spaces become hyphens and .html is appended, under the configDomain3 base that also
            // prefixes the image path.
            String url = SiteUrls.getConfigDomain3() + "/tim-kiem/" + key.replace(" ", "-") + ".html";
            Element doc = Jsoup.connect(url).get();
            Elements items = doc.select("#main .article-col");
            for (Element item : items) {
                Movie movie = new Movie();
                Element a   = item.select(".featured-image a").first();
                if (a != null) {
                    movie.setLink(a.attr("href"));
                    movie.setName(a.attr("title"));
                    Element image = a.getElementsByTag("img").first();
                    if (image != null) {
                        // Unlike the link, the image address is built as the domain followed
                        // directly by the src value.
                        movie.setImage(SiteUrls.getConfigDomain3() + image.attr("src"));
                    }
                }
                Element episode = item.select(".featured-image span.icon-chapter").first();
                if (episode != null) {
                    // Any letter case of the label is detected, but only "Tập" and "tập" are
                    // removed. The /?? suffix is added whenever no slash remains, label or not, so
                    // "Full" becomes "Full/??".
                    String episodeText = episode.text();
                    if (episodeText.toLowerCase().contains("tập")) {
                        episodeText = episodeText.replace("Tập", "").replace("tập", "");
                    }
                    if (!episodeText.contains("/")) {
                        episodeText += "/??";
                    }
                    movie.setChapter(episodeText);
                }
                movie.setAnimeBT(true);
                results.add(movie);
                publishProgress();
            }
        } catch (Exception ignored) {
        }
    }

    public final void searchAnimeVN(String key) {
        try {
            // Spaces become hyphens and the path ends with a slash: "one piece" gives
            // search/one-piece/.
            String url = SiteUrls.getConfigDomain4() + "/search/" + key.replace(" ", "-") + "/";
            Element doc = Jsoup.connect(url).get();
            Elements items = doc.select("#main .list_movie ul li");
            for (Element item : items) {
                Movie movie = new Movie();
                // The image comes only from data-original; an img without that attribute gives an
                // empty image string.
                Element image = item.select(".thumb img").first();
                if (image != null) {
                    movie.setImage(image.attr("data-original"));
                }
                // The last anchor in the item supplies both link and name, and its href is joined
                // to the domain.
                Element a   = item.select("a").last();
                if (a != null) {
                    movie.setLink(SiteUrls.getConfigDomain4() + a.attr("href"));
                    movie.setName(a.text());
                }

                Element episode = item.select(".information .episodes").first();
                if (episode != null) {
                    movie.setChapter(episode.text());
                }
                Element year = item.select(".information .year").first();
                if (year != null) {
                    movie.setYear(year.text());
                }
                movie.setAnimeVN(true);
                results.add(movie);
                publishProgress();
            }
        } catch (Exception ignored) {
        }
    }

    public final void searchAniVN(String key) {
        try {
            // Spaces become + and .html is appended.
            String url = SiteUrls.getConfigDomain5() + "/tim-kiem/" + key.replaceAll(" ", "+") + ".html";
            Element doc = Jsoup.connect(url).get();
            if (doc != null) {
                Elements items = doc.select("#content .widget-post");
                for (Element item : items) {
                    Movie movie = new Movie();
                    Element a   = item.select("a").first();
                    if (a != null) {
                        movie.setLink(a.attr("href"));
                        Element image = a.getElementsByTag("img").first();
                        if (image != null) {
                            movie.setImage(image.attr("src"));
                        }

                        Element episode = a.select("span.status").first();
                        if (episode != null) {
                            movie.setChapter(episode.text());
                        }
                    }
                    // The name is read from the whole item, so it is set even when the first
                    // anchor is missing.
                    Element name = item.select("div.tenphim-hinhanh a h2").first();
                    if (name != null) {
                        movie.setName(name.text());
                    }
                    movie.setAniVN(true);
                    results.add(movie);
                    publishProgress();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Page fallback for searchAniVGApi. The key is appended as given, with spaces left unencoded.
     */
    public final void searchAniVGPage(String key) {
        try {
            String url = SiteUrls.getConfigDomain6() + "/tim-kiem/" + key;
            Element doc = Jsoup.connect(url).get();
            if (doc != null) {
                Elements items = doc.select("section.tray .tray-item");
                for (Element item : items) {
                    Movie movie = new Movie();
                    Element a   = item.select("a").first();
                    if (a != null) {
                        String link = a.attr("href");
                        // Relative hrefs get the domain in front; any href starting with http,
                        // https included, is kept as it is.
                        if (!link.startsWith("http")) {
                            link = SiteUrls.getConfigDomain6() + link;
                        }
                        movie.setLink(link);
                        Element image = a.select("img").first();
                        if (image != null) {
                            movie.setImage(image.attr("src"));
                            // When present, data-src overwrites the src value set just before.
                            if (image.hasAttr("data-src")) {
                                movie.setImage(image.attr("data-src"));
                            }
                        }
                        Element name = a.select(".tray-item-description .tray-item-title").first();
                        if (name != null) {
                            movie.setName(name.text());
                        }
                        Element chapter = a.select(".tray-film-update").first();
                        if (chapter != null) {
                            String chapterText = chapter.text();
                            // The episode label goes and "/??" follows a number without a total:
                            // "Tập 12" becomes " 12/??".
                            if (chapterText.toLowerCase().contains("tập")) {
                                chapterText = chapterText.replace("Tập", "").replace("tập", "");
                                if (!chapterText.contains("/")) {
                                    chapterText += "/??";
                                }
                            }
                            // Text without the label is stored untouched with no /?? added, unlike
                            // searchAnimeBT, which adds the suffix in that case too.
                            movie.setChapter(chapterText);
                        }
                    }
                    movie.setAniVG(true);
                    results.add(movie);
                    publishProgress();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Unlike the page parsers, this adds items without publishProgress.
     */
    public final void searchAniVGApi(String key) {
        // Only the request and parse are in this try, so the fallback after it runs even when the
        // request or the JSON fails.
        try {
            // Get result
            String url = SiteUrls.getSearchVg() + key + "&limit=" + AppConfig.maxItems;
            // When AppUtils.isEmptyString reports the body empty, parsing is skipped and only the
            // fallback check remains.
            String json = ApiClient.getInstance().getWithParams(url, AppConfig.defaultHeaders, null);
            if (!AppUtils.isEmptyString(json)) {
                // Json parse
                JSONObject object = new JSONObject(json);
                if (object.has("data")) {
                    JSONArray array = object.getJSONArray("data");
                    // getString throws when a field is missing, and the catch stops the loop. With
                    // three items where the third lacks "description", the first two stay in
                    // results and the third is dropped.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        Movie movie = new Movie();
                        movie.setId(item.getString("id"));
                        movie.setName(item.getString("name"));
                        movie.setDescription(item.getString("description"));
                        movie.setImage(item.getString("thumbnail"));
                        movie.setChapter(item.getString("time"));
                        // Links are always the domain, a slash and the slug, with no check on the
                        // slug's form.
                        movie.setLink(SiteUrls.getConfigDomain6() + "/" + item.getString("slug"));

                        movie.setAniVG(true);
                        results.add(movie);
                    }
                }
            }
        } catch (Exception ignored) { }

        // Fallback to page parsing
        if (results.size() <= 0) {
            // This checks all the hits so far, not just this source's. The page is parsed only
            // when every source run earlier also found nothing.
            searchAniVGPage(key);
        }
    }

    public final void searchAnimeZ(String key) {
        try {
            // Spaces become + in the q parameter of program.html.
            String url = SiteUrls.getConfigDomain8() + "/tim-kiem/program.html?q=" + key.replace(" ", "+");

            // Connect
            Element doc = Jsoup.connect(url).get();
            if (doc != null) {
                // Select items
                Elements items = doc.select("div.program-item div.item");
                for (Element item : items) {
                    Movie movie = new Movie();

                    Element link = item.select("a.thumb").first();
                    if (link != null) {
                        // Relative hrefs are joined to the domain, as in searchAniVGPage.
                        String href = link.attr("href");
                        if (!href.startsWith("http")) {
                            href = SiteUrls.getConfigDomain8() + href;
                        }
                        movie.setLink(href);
                        Element img = link.select("img").first();
                        if (img != null) {
                            movie.setImage(img.attr("src"));
                        }
                    }

                    Element title = item.select("div.box-description h2 a").first();
                    if (title != null) {
                        movie.setName(title.text());
                    }

                    // Only the first span of the info block becomes the chapter.
                    Element chapter = item.select("div.box-description div.info-detail span").first();
                    if (chapter != null) {
                        movie.setChapter(chapter.text());
                    }

                    // Set type
                    movie.setAnimeZ(true);
                    // To list
                    results.add(movie);
                    // Update UI
                    publishProgress();
                }
            }
        } catch (Exception ignored) { }
    }

    /**
     * Runs on the main thread before doInBackground, so the loading state shows before any request
     * is made.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();

        listener.showLoading();
    }

    /**
     * Main-thread side of publishProgress: one refreshAdapter call for each item a page parser
     * adds, while the shown list itself changes only in onPostExecute.
     */
    @Override
    public void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        listener.refreshAdapter();
    }

    /**
     * Runs on the main thread after all sources have finished, whatever hasData holds: the
     * caller's list takes the results here.
     */
    @Override
    public void onPostExecute(Boolean hasData) {
        super.onPostExecute(hasData);
        // Clearing before copying means an empty run, such as one with no network, leaves the list
        // empty rather than holding the previous search's hits.
        shown.clear();
        shown.addAll(results);

        // Called after the copy, so the listener sees the complete list.
        listener.onLoadFinished();
    }

    public final void searchAh(String key) {
        try {
            // The key is appended after ?q= as given, spaces included.
            String url = SiteUrls.getSearchMovie() + "?q=" + key;
            Element doc = Jsoup.connect(url).get();
            if (doc != null) {
                Elements elements = doc.select("#ah-container .ah-col-film");
                for (Element element : elements) {
                    Movie movie = new Movie();

                    // The last anchor and the last image in each film block are used, not the
                    // first ones. Only blocks with an anchor are added, and this parser calls no
                    // source setter on its movies.
                    Element anchor = element.getElementsByTag("a").last();
                    if (anchor != null) {
                        movie.setLink(anchor.attr("href"));

                        Element img = anchor.getElementsByTag("img").last();
                        if (img != null) {
                            movie.setImage(img.attr("src"));
                        }

                        // Chapter and name are searched in the whole block, but only once an
                        // anchor has been found.
                        Element chapter = element.select(".number-ep-film").first();
                        if (chapter != null) {
                            movie.setChapter(chapter.text());
                        }

                        Element title = element.select(".name-film").first();
                        if (title != null) {
                            movie.setName(title.text());
                        }

                        results.add(movie);
                        publishProgress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
