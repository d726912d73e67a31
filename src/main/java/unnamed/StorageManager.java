/*
 * Lazily created singleton for download storage. The first getInstance call stores its context and
 * builds the instance. The constructor creates a named folder in the public Downloads directory
 * when external storage is mounted and readable and writable. Later calls return the same instance
 * and ignore their context. Listing and file creation use the download path held in AppUtils, not
 * that folder.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class StorageManager {
   public static StorageManager instance;
   public static Context context;

   public StorageManager() {
      if (this.isStorageAvailable()) {
         this.getOrCreateDirectory("Anime TV");
      }
   }

   public static StorageManager getInstance(Context ctxt) {
      if (instance == null) {
         // The second null check inside the lock stops two threads that both saw null from each
         // constructing an instance.
         synchronized(StorageManager.class) {
            if (instance == null) {
               context = ctxt;
               instance = new StorageManager();
            }
         }
      }

      return instance;
   }

   public static boolean deleteFile(String path) {
      return (new File(path)).delete();
   }

   public static String getDownloadDirectory() {
      return Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/";
   }

   public boolean isStorageAvailable() {
      // Requires state MEDIA_MOUNTED plus read and write access.
      return !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? false : Environment.getExternalStorageDirectory().canWrite() && Environment.getExternalStorageDirectory().canRead();
   }

   public File[] listStorageFiles() {
      AppUtils.logError("PATH_STORAGE: " + AppUtils.downloadPath);
      return (new File(AppUtils.downloadPath)).listFiles();
   }

   public File getOrCreateDirectory(String name) {
      File directory = new File(getDownloadDirectory() + name);
      // Creates missing parent folders too; the File is returned whether or not creation
      // succeeded.
      directory.mkdirs();
      return directory;
   }

   public File createUniqueFile(String name, String extension) throws IOException {
      // Spaces become underscores and - + . ^ : , are removed: " My Ep. 1 " trims to "My Ep. 1",
      // then "My_Ep._1", then "My_Ep_1".
      name = name.trim().replaceAll(" ", "_").replaceAll("[-+.^:,]", "");
      File file = new File(this.getBasePath() + "/" + name + extension);
      // A name already in use gets a millisecond timestamp before the extension.
      if (file.exists()) {
         file = new File(this.getBasePath() + "/" + name + "_" + System.currentTimeMillis() + extension);
      } else {
         file.createNewFile();
      }

      return file;
   }

   public String getBasePath() {
      return AppUtils.downloadPath + "/";
   }
}
