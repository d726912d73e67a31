package unnamed;

import java.io.File;

/**
 * Receives the folder chosen in the picker: it becomes the download folder, is kept in prefs
 * "save_download" (read again at start) and is shown under the row.
 */
public class PermissionCallback implements PermissionRequest.Callback {
    public final SettingsFragment fragment;

    public PermissionCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(File file, String path) {
        AppUtils.downloadPath = path;
        fragment.editor.putString("save_download", path);
        fragment.editor.apply();
        fragment.saveSubtitle.setText(path);
    }
}
