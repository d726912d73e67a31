package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.vit.animetv.R;

import java.util.ArrayList;
import java.util.Collections;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Scrapes one listing page into its own items list on a background thread, hands them to the
 * caller's shown list on the UI thread at the finish, and reports start, each item and the finish
 * through the listener on the UI thread.
 */
public class AnimeListLoader extends AsyncTask<String, Void, Boolean> {
    public ListCallback listener;
    public ArrayList<Movie> items;
    /** The caller's list that its adapter shows; it takes the items on the UI thread, in onPostExecute. */
    public ArrayList<Movie> shown;
    public Activity activity;

    public AnimeListLoader(Activity activity, ArrayList<Movie> items, ListCallback listener) {
        this.activity = activity;
        this.shown = items;
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public Boolean doInBackground(String... strings) {
        Element link;
        Element div;
        try {
            if (AppUtils.isNetworkAvailable(activity)) {
                // strings[0] must be the page URL. Calling execute() with no arguments throws
                // here, and the catch turns that into a false result.
                String html = ApiClient.getInstance().fetchPage(strings[0], null);
                Document doc = Jsoup.parse(html);
                if (doc != null) {
                    Element main = doc.select("div#Tp-Wp div.Body div.Content div.TpRwCont main").first();
                    if (main != null) {
                        Elements entries = main.select("section ul li.TPostMv");
                        for (Element item : entries) {
                            Movie movie = new Movie();
                            link = item.select("article a").first();
                            if (link != null) {
                                movie.setLink(link.attr("href"));
                                div = link.select(".Title").first();
                                if (div != null) {
                                    movie.setName(div.text());
                                }
                                div = link.select(".Year").first();
                                if (div != null) {
                                    movie.setYear(div.text());
                                }
                                div = link.select(".Image figure img").first();
                                if (div != null) {
                                    movie.setImage(div.attr("src"));
                                }
                                div = link.select(".Image span").first();
                                if (div != null) {
                                    movie.setChapter(div.text());
                                }
                            }
                            // An entry is added even when no anchor is found, in which case only
                            // this flag is set on it.
                            movie.setAni27(true);
                            items.add(movie);
                            this.publishProgress();
                        }
                        Collections.shuffle(items);
                    }
                }

            } else {
                return false;
            }

        } catch (Exception e) {
            Log.e("DATOTA", "ERROR: " + e.toString());
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        listener.showLoading();
    }

    @Override
    public void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        listener.refreshAdapter();
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // The shown list is replaced here, on the UI thread, and is empty after an offline run.
        shown.clear();
        shown.addAll(items);
        if (!aBoolean) {
            Toast.makeText(activity, R.string.not_connection_internet, Toast.LENGTH_SHORT).show();
        }
        listener.onLoadFinished();
    }
}
