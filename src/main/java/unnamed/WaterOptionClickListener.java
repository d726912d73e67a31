package unnamed;

import android.app.Dialog;
import android.view.View;

import com.dravato.datota.animetv.activities.DonateTeamActivity;

public class WaterOptionClickListener implements View.OnClickListener {
    public final DonateTeamActivity activity;
    public final Dialog dialog;

    public WaterOptionClickListener(DonateTeamActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Passes 0 to launchPurchase for this activity, then dismisses the dialog that holds the
        // button.
        DonateTeamActivity.launchPurchase(this.activity, 0);
        this.dialog.dismiss();
    }
}
