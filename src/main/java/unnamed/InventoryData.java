package unnamed;

import java.util.HashMap;

/**
 * The purchases the store holds for the app, by product id.
 */
public class InventoryData {
    public final HashMap<String, Purchase> purchases = new HashMap<>();

    public void addPurchase(Purchase purchase) {
        purchases.put(purchase.getProductId(), purchase);
    }

    public Purchase getPurchase(String productId) {
        return purchases.get(productId);
    }
}
