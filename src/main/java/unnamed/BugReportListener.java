/*
 * Click handler for an option in a BottomSheetDialog shown over YTPlayerActivity; the activity and
 * the dialog are both fixed at construction, so each listener serves exactly one sheet.
 */
package unnamed;

import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.dravato.datota.animetv.watchings.YTPlayerActivity;

public class BugReportListener implements View.OnClickListener {
    public final YTPlayerActivity activity;
    public final BottomSheetDialog dialog;

    public BugReportListener(YTPlayerActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Closes the sheet first, then reports the broken link for this activity.
        dialog.dismiss();
        activity.reportBrokenLink();
    }
}
