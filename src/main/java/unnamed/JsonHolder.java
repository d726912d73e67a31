/*
 * Holds one JSONObject and turns each request into a task that is given this holder. setAttribute
 * queues a SendTask, setValue a JsonBackgroundTask and reset an EmptyTask, all through the same
 * Dispatcher. The json field starts null and is read or replaced through getJson and setJson.
 */
package unnamed;

import android.support.annotation.VisibleForTesting;

import java.util.HashSet;

import org.json.JSONObject;

public final class JsonHolder implements JsonAsyncTask.JsonProvider {

    public JsonHolder(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public final Dispatcher dispatcher;
    public JSONObject json;

    public final void setAttribute(JSONObject json, HashSet<String> hashSet, double initialValue) {
        this.dispatcher.dispatch(new SendTask(this, hashSet, json, initialValue));
    }

    public final void reset() {
        this.dispatcher.dispatch(new EmptyTask(this));
    }

    @Override
    @VisibleForTesting
    public final JSONObject getJson() {
        return this.json;
    }

    @Override
    @VisibleForTesting
    public final void setJson(JSONObject json) {
        this.json = json;
    }

    public final void setValue(JSONObject json, HashSet<String> hashSet, double initialValue) {
        this.dispatcher.dispatch(new JsonBackgroundTask(this, hashSet, json, initialValue));
    }
}
