/*
 * Handles a choice in the player-type dialog. A new index is stored in the fragment, saved under
 * "type_player" and shown as the subtitle; the dialog closes either way.
 */
package unnamed;

import android.content.DialogInterface;

public class TypePlayerListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;

    public TypePlayerListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // 0 hands downloads to an external player, 1 plays them in the app.
        if (fragment.playerType != i) {
            fragment.playerType = i;
            fragment.editor.putInt("type_player", i);
            fragment.editor.apply();
            // The index looks up modeOptions, so it must lie within that array.
            fragment.typePlayerSubtitle.setText(fragment.modeOptions[fragment.playerType]);
        }
        dialogInterface.dismiss();
    }
}
