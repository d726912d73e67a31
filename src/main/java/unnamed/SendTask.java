/*
 * Background task that turns the record's JSON into a string. After completion it hands that
 * string and the record's value to each registered Feature whose key is in the record's key set,
 * then passes the string on to the parent's dispatchResult.
 */
package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

public final class SendTask extends JsonBackedRecord {
    @Override
    public final Object doInBackground(Object[] objArr) {
        return json.toString();
    }

    @Override
    public final void onPostExecute(Object obj) {
        dispatchResult((String) obj);
    }

    @Override
    public final void dispatchResult(String str) {
        ComponentRegistry instance = ComponentRegistry.getInstance();
        // With no registry, no feature is notified, but the parent dispatch still runs.
        if (instance != null) {
            for (Feature feature : instance.getFeatures()) {
                if (keys.contains(feature.getKey())) {
                    feature.getHandler().handle(str, value);
                }
            }
        }
        super.dispatchResult(str);
    }

    public SendTask(JsonAsyncTask.JsonProvider jsonProvider, HashSet<String> hashSet, JSONObject jSONObject, double d) {
        super(jsonProvider, hashSet, jSONObject, d);
    }
}
