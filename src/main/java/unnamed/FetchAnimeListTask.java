package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills its own items list from a JSON array, which replaces the caller's list on the UI thread at
 * the finish, and tells the callback as each item arrives.
 */
public class FetchAnimeListTask
  extends AsyncTask<Void, Void, Boolean>
{
  public String url;
  public Activity context;
  public ArrayList<Movie> items;
  /** The caller's list that its adapter shows; it takes the items on the UI thread, in onPostExecute. */
  public ArrayList<Movie> shown;
  public ListCallback callback;
  
  public FetchAnimeListTask(Activity context, ArrayList<Movie> items, ListCallback callback, String url)
  {
    this.context = context;
    this.shown = items;
    this.items = new ArrayList<>();
    this.callback = callback;
    this.url = url;
  }
  
  @Override
  public Boolean doInBackground(Void... parms)
  {
    try
    {
      if (AppUtils.isNetworkAvailable(context))
      {
        String response = ApiClient.getInstance().fetchPage(url, null);
        if (!AppUtils.isEmptyString(response))
        {
          // Each element needs content, name, cover and playlist as strings. The first bad element
          // stops parsing, and items added before it stay.
          JSONArray jsonObjects = new JSONArray(response);
          for (int i = 0; i < jsonObjects.length(); i++)
          {
            JSONObject jsonObject = jsonObjects.getJSONObject(i);
            Movie item = new Movie();
            item.setChapter(jsonObject.getString("content"));
            item.setName(jsonObject.getString("name"));
            item.setImage(jsonObject.getString("cover"));
            item.setLink(jsonObject.getString("playlist"));
            item.setAnimeYT(true);
            items.add(item);
            // One progress update per item, so refreshAdapter runs on the UI thread after each
            // addition.
            publishProgress(new Void[0]);
          }
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Always true; failure and an empty result can only be told apart by the list contents.
    return true;
  }
  
  @Override
  public void onProgressUpdate(Void... progres)
  {
    super.onProgressUpdate(progres);
    callback.refreshAdapter();
  }
  
  @Override
  public void onPreExecute()
  {
    super.onPreExecute();
    callback.showLoading();
  }
  
  @Override
  public void onPostExecute(Boolean result)
  {
    super.onPostExecute(result);
    // The shown list is replaced here, on the UI thread; it ends up empty when offline or when the
    // fetch fails.
    shown.clear();
    shown.addAll(items);
    callback.onLoadFinished();
  }
}
