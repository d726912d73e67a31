// Stand-in for com.android.vending.billing.IInAppBillingService, the Play Store's in-app billing service (API 3) that
// the app's billing helper (unnamed.InventoryManager) talks to. The real service is bound from the Play Store app; this
// one is made by the helper and keeps the store's purchases in memory. It answers UNPAID: nothing can be paid through
// it (a buy request is answered ITEM_UNAVAILABLE, so no purchase completes), and the only purchases it holds are those
// a test recorded with setPaidForTest. Answers use the service's Bundle keys and response codes (0 OK,
// 3 BILLING_UNAVAILABLE, 4 ITEM_UNAVAILABLE, 8 ITEM_NOT_OWNED).
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class IInAppBillingService {
    private static final ArrayList<String> purchases = new ArrayList<>();
    private static final ArrayList<String> signatures = new ArrayList<>();

    /**
     * TEST ONLY, no app code calls it: records a paid purchase as the store holds it after a payment, i.e. Play's
     * purchase JSON (productId, purchaseToken, ...) and its Base64 signature, which the test makes with its own key.
     */
    public static synchronized void setPaidForTest(String purchaseData, String signature) {
        purchases.add(purchaseData);
        signatures.add(signature);
    }

    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion == 3 && "inapp".equals(type) ? 0 : 3;
    }

    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", isBillingSupported(apiVersion, packageName, type) == 0 ? 4 : 3);
        return bundle;
    }

    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", isBillingSupported(apiVersion, packageName, type));
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(purchases));
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(signatures));
        return bundle;
    }

    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (int i = 0; i < purchases.size(); i++) {
            try {
                if (new JSONObject(purchases.get(i)).optString("purchaseToken").equals(purchaseToken)) {
                    purchases.remove(i);
                    signatures.remove(i);
                    return 0;
                }
            } catch (JSONException e) {
                // not a purchase record: it can match no token
            }
        }
        return 8;
    }
}
