/*
 * Handles the end of a purchase flow for DonateTeamActivity. A failed result shows one of two
 * toasts, chosen by whether the response code is -1005. A purchase whose product ID equals the
 * entry at the activity's selected index in the product ID array triggers a fresh inventory query.
 * Anything else, including a null purchase, shows a product-not-found toast.
 */
package unnamed;

import android.widget.Toast;

import com.dravato.datota.animetv.activities.DonateTeamActivity;

public class DonatePaymentCallback implements InventoryManager.PurchaseFinishedListener {
    public final DonateTeamActivity activity;

    public DonatePaymentCallback(DonateTeamActivity donateTeamActivity) {
        this.activity = donateTeamActivity;
    }

    @Override
    public void onPurchaseFinished(OperationResult result, Purchase purchase) {
        if (result.isFailure()) {
            if(result.getResponse() == -1005){
                Toast.makeText(activity, "Bạn đã hủy thanh toán này", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(activity, "Không thể thanh toán ngay lúc này. Xin thử lại sau", Toast.LENGTH_SHORT).show();
            }
        } else if (purchase != null && purchase.getProductId().equals(DonateTeamActivity.getProductIds()[DonateTeamActivity.getSelectedDrink(activity)])) {
            // Reached only on success with a matching product, so the inventory is re-read for
            // that purchase.
            activity.queryInventory();
        }else{
            Toast.makeText(activity, "Sản phẩm này không tồn tại trong ứng dụng. Xin thử lại sau", Toast.LENGTH_SHORT).show();
        }
    }
}
