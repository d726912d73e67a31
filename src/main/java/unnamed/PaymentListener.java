/*
 * Handles the end of payment setup for DonateTeamActivity: a failed setup shows a short toast and
 * stops, and any other result calls grantReward.
 */
package unnamed;

import android.widget.Toast;

import com.dravato.datota.animetv.activities.DonateTeamActivity;

public class PaymentListener implements InventoryManager.PaymentSetupListener {
    public final DonateTeamActivity activity;

    public PaymentListener(DonateTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetupFinished(InventoryManager helper, OperationResult result) {
        if(result.isFailure()) {
            Toast.makeText(activity, "Không thể thanh toán ngay lúc này. Xin thử lại sau", Toast.LENGTH_SHORT).show();
            return;
        }
        DonateTeamActivity.grantReward(activity);
    }
}
