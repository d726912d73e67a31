/*
 * Dialog button listener that keeps a DialogHelper.Host; its onClick ignores both the dialog and
 * the button index and does nothing.
 */
package unnamed;

import android.content.DialogInterface;

public class DialogClickListener implements DialogInterface.OnClickListener {

    public final DialogHelper.Host host;

    public DialogClickListener(DialogHelper.Host host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
