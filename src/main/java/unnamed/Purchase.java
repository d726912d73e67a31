package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store describes it in its signed JSON: the product bought and the token that
 * consumes it.
 */
public class Purchase {
    public final String productId;
    public final String token;

    public Purchase(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        productId = object.getString("productId");
        token = object.getString("purchaseToken");
    }

    public String getProductId() {
        return productId;
    }

    public String getToken() {
        return token;
    }
}
