/*
 * Dialog button handler that cancels the dialog whatever button index it receives; host is stored
 * but not read.
 */
package unnamed;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public final AccountFragment host;

    public CancelClickListener(AccountFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
