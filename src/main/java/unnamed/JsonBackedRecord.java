package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class JsonBackedRecord extends JsonAsyncTask {

    public final HashSet<String> keys;

    public final JSONObject json;

    public final double value;

    public JsonBackedRecord(JsonAsyncTask.JsonProvider provider, HashSet<String> keys, JSONObject json, double value) {
        super(provider);
        // The set is copied, so later changes to the caller's set do not reach this.keys; a null set
        // throws here. The JSONObject is stored as given.
        this.keys = new HashSet<>(keys);
        this.json = json;
        this.value = value;
    }
}
