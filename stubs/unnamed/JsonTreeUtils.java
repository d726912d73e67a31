// Stand-in for the view-state JSON helper of StartApp's embedded Open Measurement SDK (not served): builds the tree
// of view states (frames, "childViews", the ad session id of an ad view, the sessions a friendly obstruction is for).
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public final class JsonTreeUtils {
    public static void addChild(JSONObject parent, JSONObject child) {
        JSONArray children = parent.optJSONArray("childViews");
        if (children == null) {
            children = new JSONArray();
            put(parent, "childViews", children);
        }
        children.put(child);
    }

    public static void attachKey(JSONObject state, String key) {
        put(state, "adSessionId", key);
    }

    public static void attachList(JSONObject state, ArrayList<String> keys) {
        put(state, "isFriendlyObstructionFor", new JSONArray(keys));
    }

    /** The root's frame, written empty, becomes the extent of its children. */
    public static void finalizeTree(JSONObject root) {
        JSONArray children = root.optJSONArray("childViews");
        int width = 0, height = 0;
        for (int i = 0; children != null && i < children.length(); i++) {
            JSONObject child = children.optJSONObject(i);
            width = Math.max(width, child.optInt("x") + child.optInt("width"));
            height = Math.max(height, child.optInt("y") + child.optInt("height"));
        }
        put(root, "width", width);
        put(root, "height", height);
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) { // only for a null key or a non-finite number
            throw new IllegalArgumentException(e);
        }
    }
}
