/*
 * Applies a download mode picked in a SettingsFragment choice dialog by saving its index under
 * "mode_download" and updating the subtitle label.
 */
package unnamed;

import android.content.DialogInterface;

public class DownloadModeListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;

    public DownloadModeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // i is the picked item's position. Picking the current mode skips the save and only
        // dismisses.
        if(SettingsFragment.getModeDownload(fragment) != i) {
            SettingsFragment.setModeDownload(fragment, i);
            SettingsFragment.getPrefsEditor(fragment).putInt("mode_download", i);
            SettingsFragment.getPrefsEditor(fragment).apply();
            // The label is the options entry at the new index, so the dialog items and the options
            // must share one order; for example, i = 1 shows options[1].
            SettingsFragment.getModeDownloadSubtitle(fragment).setText(SettingsFragment.getModeOptions(fragment)[SettingsFragment.getModeDownload(fragment)]);
        }
        dialogInterface.dismiss();
    }
}
