package unnamed;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Stores the JSON through the provider in the background when it changed, then hands the
 * result to the features whose names are in the key set.
 */
public final class JsonBackgroundTask extends JsonBackedRecord {

  public JsonBackgroundTask(JsonAsyncTask.JsonProvider provider, HashSet<String> keys, JSONObject json, double weight) {
    super(provider, keys, json, weight);
  }

  @Override public final void onPostExecute(Object result) {

    dispatchResult((String) result);
  }

  @Override public final void dispatchResult(String s) {
    if(!TextUtils.isEmpty(s)) {
      ComponentRegistry componentRegistry = ComponentRegistry.getInstance();
      if (componentRegistry != null) {
        for (Feature feature : componentRegistry.getFeatures())
          if (keys.contains(feature.getName()))
            feature.getHandler().onResult(s, value);
      }
    }
    // The base class is called for every result, null or empty included.
    super.dispatchResult(s);
  }

  @Override public final Object doInBackground(Object[] objects) {
    JSONObject oldData = provider.getJson();
    // Unchanged JSON is neither stored nor dispatched; the null result makes dispatchResult skip
    // every feature.
    if (JsonUtils.isSameJson(json, oldData)) {
      return null;
    }
    // Stored before the string is returned, so the next comparison sees this JSON.
    provider.setJson(json);
    return json.toString();
  }
}
