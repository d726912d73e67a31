/*
 * Turns a view into JSON and applies JSON back to a view, reporting through Callback.
 */
package unnamed;

import android.view.View;

import org.json.JSONObject;

public interface ViewSerializer {
    void deserialize(View view, JSONObject json, Callback callback, boolean immediate);

    JSONObject serialize(View view);

    interface Callback {
        void onResult(View view, ViewSerializer serializer, JSONObject json);
    }
}
