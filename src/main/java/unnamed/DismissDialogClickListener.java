/*
 * Click listener that closes the dialog it was built with each time the view is tapped.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.dravato.datota.animetv.activities.DonateTeamActivity;

public class DismissDialogClickListener implements View.OnClickListener {
    public final DonateTeamActivity activity;
    public final Dialog dialog;

    public DismissDialogClickListener(DonateTeamActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // dismiss skips the dialog's cancel listener, unlike cancel.
        this.dialog.dismiss();
    }
}
