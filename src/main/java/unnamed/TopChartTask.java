/*
 * Scrapes anime listings in the background and delivers them to a caller's list. When the network
 * is up, doInBackground reads a daily-top page and a latest-updates page, then optionally a
 * ranking chosen by the order parameter. Every parsed Movie is appended to items, and
 * publishProgress is called after each add. The listener gets showLoading before the run,
 * refreshAdapter on each progress call, and onLoadFinished once onPostExecute has copied items
 * into shown. Each loader catches its own exceptions, so a failing source just contributes fewer
 * entries.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.vit.animetv.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Fills its own list from up to three scraped sources and hands it to the caller's list on the UI
 * thread at the finish. Each add is followed by publishProgress. The result is false only when
 * there is no network.
 */
public class TopChartTask extends AsyncTask<String, Void, Boolean> {
    /**
     * Used as the context for the network check and for the offline toast.
     */
    public Activity activity;
    /**
     * Written only on the background thread by the three loaders, and not copied into shown until
     * onPostExecute, so each progress refresh runs while shown still holds its earlier contents.
     */
    public List<Movie> items;
    /** The caller's list that its adapter shows; it takes the items on the UI thread, in onPostExecute. */
    public List<Movie> shown;
    /**
     * Receives showLoading, refreshAdapter and onLoadFinished, all on the UI thread.
     */
    public ListCallback listener;

    public TopChartTask(Activity activity, List<Movie> items, ListCallback listener) {
        this.activity = activity;
        this.shown = items;
        // A fresh list, so the background thread never writes to the list the adapter reads.
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public Boolean doInBackground(String... params) {
        try {
            // When offline, the method returns false before loading anything, so items stays empty
            // and onPostExecute empties shown and shows the toast.
            if (AppUtils.isNetworkAvailable(this.activity)) {
                loadDailyTop();
                // This shuffle mixes only the daily-top entries; the latest entries are appended
                // after it and are mixed in only by the final shuffle.
                Collections.shuffle(this.items);
                loadLatest();
            } else {
                return false;
            }

            // The ranking is picked by substring, checked in this order; for example, a value
            // containing "order=publish_year" gives rankType 5 and the year period. With no params
            // the index throws, the catch absorbs it, the final shuffle is skipped and the result
            // is still true.
            if(params[0] != null) {
                if (params[0].contains("order=view")) {
                    loadRanking(2);
                } else if (params[0].contains("order=publish_date")) {
                    loadRanking(3);
                } else if (params[0].contains("order=name")) {
                    loadRanking(4);
                } else if (params[0].contains("order=publish_year")) {
                    loadRanking(5);
                }
            }

            Collections.shuffle(this.items);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Any exception after the network check still yields true, so only the offline branch
        // reports false.
        return true;
    }

    public final void loadDailyTop()
    {
        // Failures are swallowed silently, and movies added before a failure stay in items.
        try {
            String baseUrl = SiteUrls.getConfigDomain5() + "/danh-sach/xem-nhieu-trong-ngay";
            org.jsoup.nodes.Document doc = Jsoup.connect(baseUrl).get();
            if (doc == null) return;
            Elements elements = doc.select("#content .widget-post");
            // Every matched widget yields a Movie, even when no link or heading is found; in that
            // case its fields stay unset.
            for(Element element : elements) {
                final Movie movie = new Movie();
                //extract url
                Element urlElement = element.select("a").first();
                if(urlElement != null) {
                    movie.setLink(urlElement.attr("href"));
                    //image
                    Element imgElement = urlElement.getElementsByTag("img").first();
                    if (imgElement != null)
                    {
                        movie.setImage(imgElement.attr("src"));
                    }
                    //extract children span
                    Element statusElement = urlElement.select("span.status").first();
                    if(statusElement != null)
                    {
                        movie.setChapter(statusElement.text());
                    }
                }
                //name
                Element headerElement = element.select("div.tenphim-hinhanh a h2").first();
                if (headerElement != null)
                {
                    movie.setName(headerElement.text());
                }

                movie.setAniVN(true);
                this.items.add(movie);
                // Each add triggers onProgressUpdate on the UI thread, which only asks the
                // listener to refresh.
                publishProgress();
            }
        } catch (Exception ex)
        {

        }
    }
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground starts.
        listener.showLoading();
    }

    @Override
    public void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        listener.refreshAdapter();
    }

    @Override
    public void onPostExecute(Boolean isConnection) {
        super.onPostExecute(isConnection);
        // The shown list is replaced here, on the UI thread, and is empty after an offline run.
        shown.clear();
        shown.addAll(items);
        if (!isConnection)
            Toast.makeText(this.activity, R.string.not_connection_internet, Toast.LENGTH_SHORT).show();
        // Called only after shown holds the final items, both online and offline.
        listener.onLoadFinished();
    }

    public final void loadRanking(int rankType)
    {
        try {

            // The chart page is fetched first to read its csrf-token meta tag, which the ranking
            // POST needs; without that tag this source adds nothing.
            String url = SiteUrls.getTopAnime();

            String rankUrl = SiteUrls.getRankTopAnime();

            org.jsoup.nodes.Document doc = Jsoup.parse(ApiClient.getInstance().fetchPage(url, null));
            if(doc != null)
            {
                Element e = doc.select("meta[name^=\"csrf-token\"]").first();
                if(e != null)
                {
                    String csrf = e.attr("content");
                    // rankType maps to a period: 3 gives week, 4 month and 5 year, while anything
                    // else, including 2 from order=view, stays day.
                    String period = "day";
                    switch (rankType){
                        case 3:
                            period = "week";
                            break;
                        case 4:
                            period = "month";
                            break;
                        case 5:
                            period = "year";
                            break;
                    }
                    // Requests page "1" only, passing the chart page URL as the final argument.
                    String rankingPage = ApiClient.getInstance().postTypePage(rankUrl, csrf, period, "1",url);
                    org.jsoup.nodes.Document rankingDoc = Jsoup.parse(rankingPage);
                    if(rankingDoc == null)
                    {
                        return;
                    }
                    Elements entries = rankingDoc.select("ul.rank-film-list li.item");
                    for(Element entry : entries)
                    {
                        Movie movie = new Movie();
                        Element link = entry.getElementsByTag("a").first();
                        if(link != null) {
                            movie.setLink(link.attr("href"));
                            Element img = link.getElementsByTag("img").first();
                            if(img != null)
                            {
                                movie.setImage(img.attr("src"));
                            }
                            Element title = link.getElementsByTag("h3").first();
                            if(title != null)
                            {
                                movie.setTitle(title.text());
                                // The h3 text becomes both the title and the name.
                                movie.setName(title.text());
                            }
                        }
                        Element time = entry.select("div.time").first();
                        if(time != null)
                        {
                            String txt = time.text();
                            if(txt != null)
                            {
                                // Keeps the text after the first colon, so "Tập: 12/24" gives "
                                // 12/24" with its leading space; with no colon, indexOf is -1 and
                                // the whole text is kept. The same rule applies to views and
                                // description below.
                                movie.setChapter(txt.substring(txt.indexOf(":") + 1));
                            }
                        }
                        Element views = entry.select("div.viewed").first();
                        if(views != null)
                        {
                            String txt = views.text();
                            if(txt != null)
                            {
                                movie.setView(txt.substring(txt.indexOf(":") + 1));
                            }
                        }
                        Element description = entry.select("div.film_deatail").first();
                        if(description != null)
                        {
                            String txt = description.text();
                            if(txt != null)
                            {
                                movie.setDescription(txt.substring(txt.indexOf(":") + 1));
                            }
                        }

                        // ATVN tags entries from this source, just as AniVN and AniVS tag the
                        // other two loaders' entries.
                        movie.setATVN(true);
                        items.add(movie);
                        publishProgress();
                    }
                }
            }

        }catch (Exception ex)
        {
            // Unlike the other two loaders, this one logs its failures.
            AppUtils.logError("ERROR: " + ex.toString());
        }
    }

    public final void loadLatest()
    {
        try {

            String baseUrl = SiteUrls.getDomain21() + "danh-sach/all/latest/all/all/all";

            // A failed fetch throws here, and the silent catch drops the rest of this source.
            org.jsoup.nodes.Document doc = Jsoup.connect(baseUrl).get();
            Elements parents = doc.select(".TpRwCont ul.MovieList li.TPostMv");

            for (Element parent : parents) {

                final Movie movie = new Movie();
                //extract url
                Element urlElement = parent.select("a").first();
                if(urlElement != null) {
                    movie.setLink(urlElement.attr("href"));
                    //image
                    Element imgElement = urlElement.getElementsByTag("img").first();
                    if (imgElement != null)
                    {
                        movie.setImage(imgElement.attr("src"));
                    }
                    //extract children span
                    Element statusElement = urlElement.select("span.mli-eps").first();
                    if(statusElement != null)
                    {
                        String chapCheck = statusElement.text();

                        // Normalises the episode label: "Tập 12" becomes " 12" and then " 12/??"
                        // because it has no total, while "12/24 END" keeps its slash and becomes
                        // "12/24 ".
                        if(chapCheck.contains("Tập")) chapCheck = chapCheck.replace("Tập", "");
                        if(chapCheck.contains("END")) chapCheck = chapCheck.replace("END", "");
                        if(!chapCheck.contains("/"))
                        {
                            chapCheck += "/??";
                        }

                        movie.setChapter(chapCheck);
                    }
                    //header
                    Element headerElement = urlElement.select("h2.Title").first();
                    if (headerElement != null)
                    {
                        movie.setName(headerElement.text());
                    }
                }

                movie.setAniVS(true);
                this.items.add(movie);
                publishProgress();
            }
        } catch (Exception ex)
        {

        }
    }
}
