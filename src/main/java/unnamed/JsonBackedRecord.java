package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class JsonBackedRecord extends JsonAsyncTask {

    public final HashSet<String> keys;

    public final JSONObject json;

    public final double value;

    public JsonBackedRecord(JsonAsyncTask.JsonProvider jsonHolderCallback, HashSet<String> hashSet, JSONObject jSONObject, double d) {
        super(jsonHolderCallback);
        // The set is copied, so later changes to the caller's set do not reach keys; a null set
        // throws here. The JSONObject is stored as given.
        this.keys = new HashSet<>(hashSet);
        this.json = jSONObject;
        this.value = d;
    }
}
