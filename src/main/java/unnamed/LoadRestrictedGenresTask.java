/*
 * Background task that, when the network is available, fetches JSON from SiteUrls.getAnimeSex().
 * It fills the shared AppUtils.tagList with the lowercased strings of the response's "sex_anime"
 * array. It returns null, so callers see its result only through tagList.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadRestrictedGenresTask extends AsyncTask<Void, Void, Void> {

    public Activity activity;

    public LoadRestrictedGenresTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Void doInBackground(Void... params) {

        // Any exception, including JSON parse errors, ends the task quietly, leaving tagList as
        // far as it got.
        try {
            if(AppUtils.isNetworkAvailable(activity)) {
                ApiClient apiClient = ApiClient.getInstance();
                String url = SiteUrls.getAnimeSex();
                String res = apiClient.getWithParams(url, null, null);

                if (!AppUtils.isEmptyString(res)) {
                    // Cleared as soon as a non-empty response arrives, before parsing, so a
                    // response lacking the key leaves the list empty instead of keeping old
                    // entries.
                    AppUtils.tagList.clear();
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.has("sex_anime")) {
                        JSONArray jArray = jsonObject.getJSONArray("sex_anime");
                        for (int i = 0; i < jArray.length(); i++) {
                            // Entries are lowercased, so "ABC" is stored as "abc".
                            AppUtils.tagList.add(jArray.getString(i).toLowerCase());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // errors are ignored
        }
        return null;
    }

}
