/*
 * Click handler that closes the dialog captured at construction, whichever view fired the click;
 * the login activity is only stored.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.dravato.datota.animetv.activities.LoginActivity;

public class DialogDismissListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final Dialog dialog;

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }

    public DialogDismissListener(LoginActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
