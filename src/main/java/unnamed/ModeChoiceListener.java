/*
 * Applies a display mode picked in a dialog. It stores the index in AppConfig and under
 * "display_mode", then starts SplashActivity and finishes the current activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.dravato.datota.animetv.SplashActivity;

public class ModeChoiceListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;

    public ModeChoiceListener(SettingsFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Choosing the mode already in use only closes the dialog and skips the restart.
        if(AppConfig.displayMode == i) {
            dialogInterface.dismiss();
            return;
        }
        AppConfig.displayMode = i;
        SettingsFragment.getPrefsEditor(fragment).putInt("display_mode", i);
        SettingsFragment.getPrefsEditor(fragment).apply();
        Intent intent = new Intent(fragment.getActivity(), SplashActivity.class);
        fragment.startActivity(intent);
        // Finishing after startActivity leaves SplashActivity as the visible screen.
        fragment.getActivity().finish();
        dialogInterface.dismiss();
    }
}
