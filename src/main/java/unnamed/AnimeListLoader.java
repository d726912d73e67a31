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
                String h = ApiClient.getInstance().fetchPage(strings[0], null);
                Document doc = Jsoup.parse(h);
                if (doc != null) {
                    Element wp = doc.select("div#Tp-Wp div.Body div.Content div.TpRwCont main").first();
                    if (wp != null) {
                        Elements items27 = wp.select("section ul li.TPostMv");
                        for (Element item : items27) {
                            Movie m = new Movie();
                            link = item.select("article a").first();
                            if (link != null) {
                                String url = link.attr("href");
                                m.setLink(url);
                                div = link.select(".Title").first();
                                if (div != null) {
                                    String name = div.text();
                                    m.setName(name);
                                }
                                div = link.select(".Year").first();
                                if (div != null) {
                                    String year = div.text();
                                    m.setYear(year);
                                }
                                div = link.select(".Image figure img").first();
                                if (div != null) {
                                    String image = div.attr("src");
                                    m.setImage(image);
                                }
                                div = link.select(".Image span").first();
                                if (div != null) {
                                    String chapter = div.text();
                                    m.setChapter(chapter);
                                }
                            }
                            // An entry is added even when no anchor is found, in which case only
                            // this flag is set on it.
                            m.setAni27(true);
                            items.add(m);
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
