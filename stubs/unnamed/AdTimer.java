// Stand-in for the view helper of StartApp's embedded Open Measurement SDK (not served): whether a view takes part in
// the measured view tree.
package unnamed;

import android.view.View;

public final class AdTimer {
    public static boolean isViewVisible(View view) {
        return view.getVisibility() == View.VISIBLE && view.getAlpha() != 0f;
    }
}
