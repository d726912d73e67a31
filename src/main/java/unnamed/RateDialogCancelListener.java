package unnamed;

import android.app.Dialog;
import android.view.View;

import com.dravato.datota.animetv.MainActivity;

/**
 * "Cancel" of the rate dialog, which back shows until the app is rated: the dialog closes and the
 * app exits without rating, so "rate_app" stays unset and the dialog comes back next time.
 */
public class RateDialogCancelListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public RateDialogCancelListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
