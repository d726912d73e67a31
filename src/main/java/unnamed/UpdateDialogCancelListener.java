package unnamed;

import android.app.Dialog;
import android.view.View;

import com.dravato.datota.animetv.MainActivity;

/**
 * "Cancel" of the update dialog: only closes it; the prompt returns on the next start.
 */
public class UpdateDialogCancelListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public UpdateDialogCancelListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
