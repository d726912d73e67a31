/*
 * On a dialog button press, closes the dialog and passes the owner's target file and its absolute
 * path to the owner's listener.
 */
package unnamed;

import android.content.DialogInterface;

public class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final PermissionRequest owner;

    public DialogConfirmListener(PermissionRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The listener is optional; with none set, the press only dismisses.
        if(owner.listener != null) {
            owner.listener.onComplete(owner.target.getFile(), owner.target.getFile().getAbsolutePath());
        }
    }
}
