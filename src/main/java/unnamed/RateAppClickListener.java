/*
 * Tap handler for a rate-the-app dialog: it closes the dialog, records in preferences that rating
 * was handled, opens the app's store page and then finishes the activity.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dravato.datota.animetv.MainActivity;

public class RateAppClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Dialog dialog;

    public RateAppClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The flag is written by the apply call that follows, before the activity is finished.
        MainActivity.getPrefsEditor(activity).putBoolean("rate_app", true);
        MainActivity.getPrefsEditor(activity).apply();
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        // If no app handles the market: scheme, the same details page is opened as a web link
        // instead.
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
        activity.finish();
    }
}
