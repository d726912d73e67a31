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
 * Scrapes one listing page into the shared items list on a background thread and reports start,
 * each item and the finish through the listener on the UI thread.
 */
public class AnimeListLoader extends AsyncTask<String, Void, Boolean> {
    public ListCallback listener;
    public ArrayList<Movie> items;
    public Activity activity;

    public AnimeListLoader(Activity activity, ArrayList<Movie> items, ListCallback listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public Boolean doInBackground(String... strings) {
        Element link;
        Element div;
        // The list is cleared before the network check, so an offline run also leaves it empty. It
        // is changed off the UI thread while listener callbacks may be reading it.
        items.clear();
        try {
            if (AppUtils.isNetworkAvailable(activity)) {
                // strings[0] must be the page URL. Calling execute() with no arguments throws
                // here, and the catch turns that into a true result.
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
                            // refreshAdapter fires once per entry, but by the time it runs more
                            // entries may already be in the list.
                            this.publishProgress();
                        }
                        // Shuffling runs after all progress calls, so the final order differs from
                        // the order seen while loading.
                        Collections.shuffle(items);
                    }
                }

            } else {
                return false;
            }

        } catch (Exception e) {
            Log.e("DATOTA", "ERROR: " + e.toString());
            e.printStackTrace();
        }
        // Fetch and parse errors are only logged and still return true, so the no-connection toast
        // shows only when the network check fails.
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
        if (!aBoolean) {
            Toast.makeText(activity, R.string.not_connection_internet, Toast.LENGTH_SHORT).show();
        }
        listener.onLoadFinished();
    }
}
