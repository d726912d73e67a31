/*
 * Dialog click handler that dismisses the dialog whichever button was pressed, holding the
 * PermissionRequest it was created for.
 */
package unnamed;

import android.content.DialogInterface;

public class DismissOnClickListener implements DialogInterface.OnClickListener {

    public final PermissionRequest host;

    public DismissOnClickListener(PermissionRequest host) {
        this.host = host;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
