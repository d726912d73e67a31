// Stand-in for the JSON helper of StartApp's embedded Open Measurement SDK (not served).
package unnamed;

import org.json.JSONObject;

public final class JsonUtils {
    public static boolean isSameJson(JSONObject a, JSONObject b) {
        return a == b || a != null && b != null && a.toString().equals(b.toString());
    }
}
