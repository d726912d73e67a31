/*
 * Scrapes one season's anime listings with Jsoup in the background. fetchMovies first reads the
 * urlMap listing page and builds the page list, and fetchSeasonTags then adds items from a tag
 * page, with a shuffle after each step. Every parsed item triggers publishProgress, which runs
 * callback.refreshAdapter on the UI thread. onPreExecute calls showLoading first, and
 * onPostExecute finishes with onPagesLoaded.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.vit.animetv.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Fills its own results and pages lists in the background, which replace the caller-owned ones on
 * the UI thread at the end, and reports start, progress and completion through ListCallback.
 */
public class MovieLoaderTask extends AsyncTask<String, Void, Boolean> {

  public Activity activity;
  public ArrayList<Movie> results;
  public ListCallback callback;

  /**
   * Keeps the constructor value unless fetchMovies parses a page count from the pagination.
   */
  public int totalPages;
  /**
   * Maps each season to a listing URL; page links append a page query to that same entry.
   */
  public HashMap<Integer, String> urlMap;
  /**
   * Selects the urlMap entry and, in fetchSeasonTags, the tag page: 1, 2 and 3 pick alternative
   * pages, and any other value picks the default.
   */
  public int season;
  public ArrayList<Episode> pages;
  /** The caller's lists that its adapters show; they take results and pages on the UI thread, in onPostExecute. */
  public ArrayList<Movie> shown;
  public ArrayList<Episode> shownPages;

  /**
   * The names cross over: the results and pages parameters become shown and shownPages, not the
   * task's fields of the same name.
   */
  public MovieLoaderTask(Activity activity, ArrayList<Movie> results, ListCallback callback, int totalPages,
                         HashMap<Integer, String> urlMap, int season, ArrayList<Episode> pages) {
    this.activity = activity;
    this.shown = results;
    this.results = new ArrayList<>();
    this.callback = callback;
    this.totalPages = totalPages;
    this.urlMap = urlMap;
    this.season = season;
    this.shownPages = pages;
    this.pages = new ArrayList<>();
  }

  @Override
  public Boolean doInBackground(String... strings) {
    // Connectivity is checked here and again in fetchMovies, but not in fetchSeasonTags.
    if (AppUtils.isNetworkAvailable(activity)) {

      fetchMovies();
      Collections.shuffle(results);

      fetchSeasonTags();
      // The second shuffle mixes the tag-page items in among the listing items.
      Collections.shuffle(results);

      return true;
    }

    return false;
  }

  /**
   * Every exception, whether from the request or from parsing, is swallowed without logging, and
   * items added before it are kept.
   */
  public final void fetchSeasonTags() {
    try {
      String url = SiteUrls.getConfigDomain5() + "/tag/spring+2018.html";
      switch (season) {
        case 1:
          url = SiteUrls.getConfigDomain5() + "/tag/summer+2018.html";
          break;
        case 2:
          url = SiteUrls.getConfigDomain5() + "/tag/fall+2018.html";
          break;
        case 3:
          url = SiteUrls.getConfigDomain5() + "/tag/winter+2018.html";
          break;
      }

      Document doc = Jsoup.connect(url).get();

      Elements elements = doc.select("#content .widget-post");
      // Each widget-post becomes a Movie even when its link or name is missing; only the fields
      // whose elements were found are set.
      if (elements != null && elements.size() > 0) {
        for (Element element : elements) {
          Movie animeItem = new Movie();

          Element linkEl = element.select("a").first();
          if (linkEl != null) {
            animeItem.setLink(linkEl.attr("href"));

            Element imageEl = linkEl.getElementsByTag("img").first();
            if (imageEl != null) {
              animeItem.setImage(imageEl.attr("src"));
            }

            Element chapterEl = linkEl.select("span.status").first();
            if (chapterEl != null) {
              animeItem.setChapter(chapterEl.text());
            }
          }

          Element nameEl = element.select("div.tenphim-hinhanh a h2").first();
          if (nameEl != null) {
            animeItem.setName(nameEl.text());
          }

          animeItem.setAniVN(true);
          results.add(animeItem);
          // Sends one progress update per item, so the callback refreshes after each addition.
          publishProgress();
        }
      }
    } catch (Exception e) {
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
  public void onPostExecute(Boolean success) {
    super.onPostExecute(success);
    // Both shown lists are replaced, so offline runs finish with empty lists and a toast.
    shown.clear();
    shown.addAll(results);
    shownPages.clear();
    shownPages.addAll(pages);

    if (!success) {
      Toast.makeText(activity, R.string.not_connection_internet, Toast.LENGTH_SHORT).show();
    }

    // Called on success and failure alike, with totalPages as fetchMovies left it.
    callback.onPagesLoaded(totalPages);
  }

  /**
   * Exceptions, including a page label that is not a number, are logged and end parsing, while
   * items and pages already added are kept.
   */
  public final void fetchMovies() {
    try {
      if (AppUtils.isNetworkAvailable(activity)) {
        ApiClient client = ApiClient.getInstance();

        String data = client.fetchPage(urlMap.get(season), null);
        Element doc = Jsoup.parse(data);

        if (doc != null) {
          // Without this main element no items are added and the pagination is not parsed.
          Element mainEl = doc.select("div#Tp-Wp div.Body div.Content div.TpRwCont main").first();
          if (mainEl != null) {
            Elements sectionEls = mainEl.select("section ul li.TPostMv");
            for (Element sEl : sectionEls) {
              Movie animeItem = new Movie();

              Element linkEl = sEl.select("article a").first();
              if (linkEl != null) {
                animeItem.setLink(linkEl.attr("href"));

                Element nameEl = linkEl.select(".Title").first();
                if (nameEl != null) {
                  animeItem.setName(nameEl.text());
                }

                Element yearEl = linkEl.select(".Year").first();
                if (yearEl != null) {
                  animeItem.setYear(yearEl.text());
                }

                Element imgEl = linkEl.select(".Image figure img").first();
                if (imgEl != null) {
                  animeItem.setImage(imgEl.attr("src"));
                }

                Element chapterEl = linkEl.select(".Image span").first();
                if (chapterEl != null) {
                  animeItem.setChapter(chapterEl.text());
                }
              }

              // Listing items are flagged with setAni27, and tag-page items with setAniVN.
              animeItem.setAni27(true);
              results.add(animeItem);
              publishProgress();
            }

            Elements elements = doc.select("nav ul.pagination li");

            if (elements != null && elements.size() > 0) {
              Element lastEl = elements.last();
              if (lastEl != null) {
                Element linkEl = lastEl.select("a").first();

                if (linkEl != null) {
                  String lastLink = linkEl.text();

                  // If the text of the last pagination entry contains Trang, the count is read
                  // from the entry before it; for example, with six entries it reads index 4.
                  if (lastLink.contains("Trang")) {
                    int index = elements.size() - 2;

                    linkEl = elements.get(index).select("a").first();
                  }

                  String pageNumber = linkEl.text();
                  totalPages = Integer.parseInt(pageNumber);

                  // Example: totalPages 10 gives pages 1, 2, 3 and 4, then a >> entry linking to
                  // more, then 10, and the loop stops; totalPages of 5 or fewer lists every page.
                  for (int i = 0; i < totalPages; i++) {
                    Episode pageItem = new Episode();
                    pageItem.setName("" + (i + 1));
                    pageItem.setLink(urlMap.get(season) + "?page=" + (i + 1));
                    pages.add(pageItem);

                    if (i >= 3 && totalPages > 5) {
                      Episode moreItem = new Episode();
                      moreItem.setName(">>");
                      moreItem.setLink("more");
                      pages.add(moreItem);

                      Episode lastPageItem = new Episode();
                      lastPageItem.setName("" + totalPages);
                      lastPageItem.setLink(urlMap.get(season) + "?page=" + totalPages);
                      pages.add(lastPageItem);
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }
    } catch (Exception ex) {
      Log.e("MovieLoader", "ERROR: " + ex.toString());
      ex.printStackTrace();
    }
  }
}
