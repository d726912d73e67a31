/*
 * startSetup creates the store service and reports whether in-app products are supported; every
 * later store call goes through that service, so setup comes first. Queries, purchases and
 * consumes each claim the single-operation flag first and report the busy result to their listener
 * when it is taken. Queries and consumes hand the work to a new thread, with a Handler made on the
 * calling thread. A purchase keeps the flag until handleActivityResult reads the store's answer.
 * Every purchase the store returns passes through verifyPurchase before it is used.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * In-app billing (API 3) of the Play Store for the drinks: checks that in-app products can be
 * billed, starts a purchase and reads its result, lists the purchases the store holds and consumes
 * them. A purchase counts only when its signature verifies against the app's public key. One
 * operation runs at a time; the slow ones run on their own thread and report on the thread that
 * started them.
 */
public class InventoryManager {
    public interface PaymentSetupListener {
        void onSetupFinished(InventoryManager helper, OperationResult result);
    }

    public interface InventoryCallback {
        void onInventoryLoaded(OperationResult result, InventoryData inventory);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(OperationResult result, Purchase purchase);
    }

    public interface ConsumeListener {
        void onResult(Purchase purchase, OperationResult result);
    }

    public interface ConsumeMultiListener {
        void onResult(List<Purchase> purchases, List<OperationResult> results);
    }

    public final Context context;
    public final String publicKey;
    public IInAppBillingService service;
    public boolean disposed;
    /**
     * Read and written through the synchronized startAsyncOperation and endAsyncOperation so that
     * only one operation is claimed at a time.
     */
    public boolean asyncInProgress;
    /**
     * Together with purchaseListener, remembers the purchase in flight, so handleActivityResult
     * can tell its answer from other activity results.
     */
    public int requestCode;
    public PurchaseFinishedListener purchaseListener;

    public InventoryManager(Context context, String publicKey) {
        // Keeps the application context, so the helper holds no reference to the screen that
        // created it.
        this.context = context.getApplicationContext();
        this.publicKey = publicKey;
    }

    public void startSetup(PaymentSetupListener listener) {
        service = new IInAppBillingService();
        // Asks with API version 3 for the "inapp" product type; 0 means supported, and the same
        // code goes into the reported result.
        int response = service.isBillingSupported(3, context.getPackageName(), "inapp");
        listener.onSetupFinished(this, new OperationResult(response, response == 0 ? "Setup successful." : "Billing v3 is not supported."));
    }

    /**
     * Clearing the pending listener makes a later handleActivityResult return false instead of
     * calling it.
     */
    public void dispose() {
        disposed = true;
        purchaseListener = null;
    }

    public void queryInventoryAsync(InventoryCallback callback) {
        if (!startAsyncOperation()) {
            callback.onInventoryLoaded(busy(), null);
            return;
        }
        // The Handler belongs to the calling thread's looper, so it can carry the result from the
        // new thread back to the caller.
        new Thread(new InventoryRefreshTask(this, true, null, callback, new Handler())).start();
    }

    /**
     * Reads the purchases the store holds, keeping those whose signature verifies (and, when skus is
     * given, only those products). The store is asked every time, whatever forceRefresh says.
     */
    public InventoryData loadInventory(boolean forceRefresh, List skus) throws RefreshException {
        Bundle owned = service.getPurchases(3, context.getPackageName(), "inapp", null);
        // Any code other than 0 ends the read with a RefreshException that carries the code, and
        // no inventory is returned.
        int response = owned.getInt("RESPONSE_CODE");
        if (response != 0) {
            throw new RefreshException(new OperationResult(response, "Error refreshing inventory (querying owned items)."));
        }
        ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        InventoryData inventory = new InventoryData();
        // Data and signatures are paired by index, and a purchase whose signature fails is dropped
        // without an error. For example, three entries with one bad signature give an inventory of
        // two purchases.
        for (int i = 0; i < data.size(); i++) {
            Purchase purchase = verifyPurchase(data.get(i), signatures.get(i));
            if (purchase != null && (skus == null || skus.contains(purchase.getProductId()))) {
                inventory.addPurchase(purchase);
            }
        }
        return inventory;
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseFinishedListener listener, String payload) {
        if (!startAsyncOperation()) {
            listener.onPurchaseFinished(busy(), null);
            return;
        }
        Bundle buyIntent = service.getBuyIntent(3, context.getPackageName(), sku, "inapp", payload);
        int response = buyIntent.getInt("RESPONSE_CODE");
        // On a nonzero code nothing is launched: the flag is released below and the listener gets
        // that code with no purchase.
        if (response == 0) {
            // The store's purchase screen answers through onActivityResult -> handleActivityResult.
            this.requestCode = requestCode;
            purchaseListener = listener;
            try {
                PendingIntent pendingIntent = buyIntent.getParcelable("BUY_INTENT");
                activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                return;
            } catch (IntentSender.SendIntentException e) {
                // A failure to send the intent is reported with code -1004, and the listener is
                // cleared so that a later activity result is not taken as this purchase's answer.
                response = -1004;
                purchaseListener = null;
            }
        }
        endAsyncOperation();
        listener.onPurchaseFinished(new OperationResult(response, "Unable to buy item " + sku), null);
    }

    /**
     * Reads the answer of the purchase screen; false when the result is not the purchase's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Because the listener is cleared on the first answer, a second result with the same code
        // also returns false.
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        PurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        // The flag is released before the listener runs, so the listener can start the next
        // operation, such as a consume.
        endAsyncOperation();
        // Any result code other than RESULT_OK is reported as a user cancel with -1005 and no
        // purchase.
        OperationResult result = new OperationResult(-1005, "User canceled.");
        Purchase purchase = null;
        if (resultCode == Activity.RESULT_OK) {
            // Missing data gives -1002, and a missing RESPONSE_CODE extra reads as 0.
            int response = data == null ? -1002 : data.getIntExtra("RESPONSE_CODE", 0);
            result = new OperationResult(response, "Problem purchasing item.");
            if (response == 0) {
                purchase = verifyPurchase(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"));
                // Success requires both a 0 code and a verified signature; a signature that fails
                // verification gives -1003 with no purchase.
                result = purchase != null ? new OperationResult(0, "Success") : new OperationResult(-1003, "Signature verification failed.");
            }
        }
        listener.onPurchaseFinished(result, purchase);
        return true;
    }

    public void consumeAsync(List<Purchase> purchases, ConsumeListener callback, ConsumeMultiListener listener) {
        if (!startAsyncOperation()) {
            // When the helper is busy, the callback gets the first purchase with the busy result,
            // so the list needs at least one element here.
            callback.onResult(purchases.get(0), busy());
            return;
        }
        new Thread(new ResultHandler(this, purchases, callback, listener, new Handler())).start();
    }

    public OperationResult consume(Purchase purchase) {
        // A blocking store call on the caller's thread, keyed by the purchase token; the product
        // id appears only in the message.
        int response = service.consumePurchase(3, context.getPackageName(), purchase.getToken());
        return new OperationResult(response, (response == 0 ? "Consumed " : "Error consuming ") + purchase.getProductId());
    }

    public synchronized boolean startAsyncOperation() {
        if (asyncInProgress) {
            return false;
        }
        // Checking the flag and setting it happen in one synchronized step, so two threads cannot
        // both claim it.
        return asyncInProgress = true;
    }

    public synchronized void endAsyncOperation() {
        asyncInProgress = false;
    }

    public static OperationResult busy() {
        return new OperationResult(-1008, "Another billing operation is in progress.");
    }

    /**
     * The purchase described by data when signature (Base64 SHA1withRSA) verifies against the
     * app's public key; null otherwise, also when the key or signature does not decode.
     */
    public Purchase verifyPurchase(String data, String signature) {
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            // The public key is Base64 X.509 data that is decoded and turned into an RSA key on
            // each call. The signed bytes are the UTF-8 encoding of the data string.
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
            verifier.update(data.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT)) ? new Purchase(data) : null;
        } catch (Exception e) {
            AppUtils.logError("Purchase verification failed: " + e);
            return null;
        }
    }
}
