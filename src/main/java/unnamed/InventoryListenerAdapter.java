package unnamed;

import android.widget.Toast;

import com.dravato.datota.animetv.activities.DonateTeamActivity;

import java.util.Collections;

/**
 * After a purchase: finds the drink just bought among the store's purchases and consumes it, so it
 * can be bought again; once consumed, the reward is given.
 */
public class InventoryListenerAdapter implements InventoryManager.InventoryCallback, InventoryManager.ConsumeListener {
    public final DonateTeamActivity activity;

    public InventoryListenerAdapter(DonateTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInventoryLoaded(OperationResult result, InventoryData inventory) {
        Purchase purchase = result.isFailure() ? null
                : inventory.getPurchase(DonateTeamActivity.getProductIds()[DonateTeamActivity.getSelectedDrink(activity)]);
        if (purchase == null) {
            Toast.makeText(activity, "Không thể thanh toán ngay lúc này. Xin thử lại sau", Toast.LENGTH_SHORT).show();
            return;
        }
        DonateTeamActivity.getPaymentHelper(activity).consumeAsync(Collections.singletonList(purchase), this, null);
    }

    @Override
    public void onResult(Purchase purchase, OperationResult result) {
        if (result.isFailure()) {
            Toast.makeText(activity, "Không thể thanh toán ngay lúc này. Xin thử lại sau", Toast.LENGTH_SHORT).show();
            return;
        }
        DonateTeamActivity.applyReward(activity);
    }
}
