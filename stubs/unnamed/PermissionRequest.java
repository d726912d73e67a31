// Library stand-in: FirzenYogesh's FileListerDialog (yogesh.firzen.filelister, not served), under the name the code
// uses. A folder picker: once the storage permission is granted (asked through Thapu), a dialog lists the folders
// (and, with Type.ALL_FILES, the files) of the start folder; a tap on a folder opens it, ".." goes up, "Mặc định"
// goes back to the start folder, and "Chọn" hands the folder shown to the Callback (DialogConfirmListener).
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import yogesh.firzen.mukkiasevaigal.Thapu;

public class PermissionRequest {
    public enum Type { ALL_FILES }

    /** What the picker calls with the chosen folder and its absolute path. */
    public interface Callback {
        void onComplete(File file, String path);
    }

    private final Activity activity;
    private File start = Environment.getExternalStorageDirectory();
    private Type type;
    public Callback listener;
    public FolderList target;

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    /** The folder the picker opens at. */
    public void add(String path) {
        start = new File(path);
    }

    public void add(Type type) {
        this.type = type;
    }

    public void setCallback(Callback callback) {
        listener = callback;
    }

    public void request() {
        Thapu.ask(activity, this::show, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void show() {
        target = new FolderList(activity, start, type);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Chọn thư mục")
                .setView(target)
                .setPositiveButton("Chọn", new DialogConfirmListener(this))
                .setNeutralButton("Mặc định", null)
                .setNegativeButton("Hủy", new DismissOnClickListener(this))
                .show();
        // set after show() so that the button does not close the dialog
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new RefreshClickListener(this));
    }

    public static FolderList getHandler(PermissionRequest request) {
        return request.target;
    }

    /** The list of the folder shown: ".." first, then its folders and, with Type.ALL_FILES, its files, by name. */
    public static class FolderList extends ListView {
        private final File start;
        private final Type type;
        private final List<File> entries = new ArrayList<>();
        private final ArrayAdapter<String> adapter;
        private File folder;

        FolderList(Context context, File start, Type type) {
            super(context);
            this.start = start;
            this.type = type;
            adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
            setAdapter(adapter);
            setOnItemClickListener((parent, view, position, id) -> {
                if (entries.get(position).isDirectory()) {
                    open(entries.get(position));
                }
            });
            open(start);
        }

        private void open(File dir) {
            folder = dir;
            entries.clear();
            adapter.clear();
            if (dir.getParentFile() != null) {
                entries.add(dir.getParentFile());
                adapter.add("..");
            }
            File[] files = dir.listFiles();
            if (files != null) {
                Arrays.sort(files, (x, y) -> x.isDirectory() != y.isDirectory()
                        ? (x.isDirectory() ? -1 : 1) : x.getName().compareToIgnoreCase(y.getName()));
                for (File file : files) {
                    if (file.isDirectory() || type == Type.ALL_FILES) {
                        entries.add(file);
                        adapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
                    }
                }
            }
        }

        /** The folder shown, which "Chọn" hands on. */
        public File getFile() {
            return folder;
        }

        /** Back to the start folder, read anew. */
        public void refresh() {
            open(start);
        }
    }
}
