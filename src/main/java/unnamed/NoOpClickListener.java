/*
 * Dialog click listener that ignores every click, whatever the button; it only stores the Thapu it
 * is given.
 */
package unnamed;

import android.content.DialogInterface;

import yogesh.firzen.mukkiasevaigal.Thapu;

public class NoOpClickListener implements DialogInterface.OnClickListener {
    public final Thapu thapu;

    public NoOpClickListener(Thapu thapu) {
        this.thapu = thapu;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
