package unnamed;

import android.app.Dialog;
import android.view.View;

import com.dravato.datota.animetv.activities.LoginActivity;

/**
 * Click handler that dismisses the dialog it was built with whenever the view is tapped.
 */
public class DismissDialogListener
    implements android.view.View.OnClickListener
{

    public final LoginActivity activity;
    public final Dialog dialog;

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }

    public DismissDialogListener(LoginActivity loginActivity, Dialog dialog)
    {
        this.activity = loginActivity;
        this.dialog = dialog;
    }
}
