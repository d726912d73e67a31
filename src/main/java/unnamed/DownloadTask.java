/*
 * Downloads one URL into a new .mp4 file on a background thread and keeps a notification with
 * progress and a cancel action up to date. onPreExecute runs first on the UI thread: it gets the
 * file path from StorageManager and builds the notification, and doInBackground relies on both of
 * these fields. doInBackground streams the response body into that file in 8 KiB reads and returns
 * "OK", or null on an exception. onPostExecute then posts a success or failure notification under
 * the same id. A cancelled task goes to onCancelled instead, which drops the partial file.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.dravato.datota.animetv.activities.DownloadAnimeActivity;
import com.dravato.datota.animetv.downloads.NotificationReceiver;
import com.vit.animetv.R;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<Void, Void, String> {
    public Context context;
    public String url;
    public String title;
    /**
     * Used as the notification id, as the suffix of the channel id and as the cancel
     * PendingIntent's request code.
     */
    public int notificationId;

    /**
     * Stays empty until onPreExecute assigns the created file's path, which doInBackground,
     * onCancelled and onPostExecute all use.
     */
    public String filePath = "";

    public NotificationManager notificationManager;
    /**
     * Built in onPreExecute and reused from the worker thread for progress updates. onPostExecute
     * replaces it with a fresh builder.
     */
    public Notification.Builder notificationBuilder;

    public DownloadTask(Context context, int notificationId, String title, String url) {
        this.context = context;
        this.notificationId = notificationId;
        this.title = title;
        this.url = url;
    }

    @Override
    public String doInBackground(Void... voids) {
        int BUFFER_SIZE = 8192;

        try {
            URL mURL = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) mURL.openConnection();
            urlConnection.connect();

            // The header value is the divisor for the percentage shown; -1 when the server sends
            // none, and then no percentage is shown.
            int contentLength = urlConnection.getContentLength();
            long total = 0;

            BufferedInputStream bufferedInputStream = new BufferedInputStream(urlConnection.getInputStream());
            // If onPreExecute failed before setting filePath, the path is "" and opening it
            // throws, so the task returns null and takes the failure path.
            FileOutputStream fileOutputStream = new FileOutputStream(filePath);

            byte[] buffer = new byte[BUFFER_SIZE];
            int bytesRead = 0;

            int count = 0;
            int percent = 0;
            // The notification is refreshed only once more than five reads have passed since the
            // last refresh, that is, on every sixth read.
            int notificationUpdateTime = 5;

            while ((bytesRead = bufferedInputStream.read(buffer)) != -1) {
                total += bytesRead;
                fileOutputStream.write(buffer, 0, bytesRead);
                count++;
                // Requiring contentLength > 0 keeps the division below away from zero and from the
                // -1 sent for an unknown length.
                if (count > notificationUpdateTime && contentLength > 0) {
                    // total is a long, so total * 100 cannot overflow int once a file passes about
                    // 21 MB. Example: 3,000,000 of 12,000,000 bytes gives 300,000,000 / 12,000,000
                    // = 25.
                    percent = (int) (total * 100 / contentLength);
                    notificationBuilder.setProgress(100, percent, false);
                    notificationBuilder.setContentText("Đang tải " + percent + "%");
                    notificationManager.notify(notificationId, notificationBuilder.build());
                    // Resetting starts the next batch of six reads.
                    count = 0;
                }
                // Checked after each chunk is written, so a cancel stops at a chunk boundary. The
                // file is still flushed and closed, and AsyncTask then calls onCancelled rather
                // than onPostExecute.
                if (isCancelled()) {
                    break;
                }
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            bufferedInputStream.close();
            // onPostExecute treats any non-null result as success.
            return "OK";
        } catch (Exception ex) {
            Log.e("DATOTA", "ERROR: " + ex.toString());
            ex.printStackTrace();
        }

        // Reached only through the catch, and the null result selects the failure branch.
        return null;
    }

    /**
     * Runs after a cancel from NotificationReceiver (which clears the notification), once
     * doInBackground has stopped writing: the partial file and its download record go.
     */
    @Override
    public void onCancelled() {
        super.onCancelled();
        StorageManager.deleteFile(filePath);
        new AnimeDatabase(context).removeDownload(filePath);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        try {
            // Tạo 1 notification hiển thị trạng thái tải
            // The manager is taken first, so onPostExecute still reports a file that can't be made.
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); // Quản lý thông báo.

            // Tạo đuờng dẫn đến file lưu trên thiết bị
            filePath = StorageManager.getInstance(context).createUniqueFile(title, ".mp4").getPath();

            // Channels exist only from API 26. The id comes from notificationId, so each download
            // gets its own channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String NOTIFICATION_CHANNEL_ID = "Channel-" + notificationId;
                String NOTIFICATION_CHANNEL_NAME = "Channel-" + title;
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            notificationBuilder = new Notification.Builder(context);
            // The cancel broadcast carries the id, title and file path to NotificationReceiver.
            // The request code is the notification id, so each download's cancel action keeps its
            // own extras (with one code, FLAG_UPDATE_CURRENT would give all of them the newest).
            Intent cancelIntent = new Intent();
            cancelIntent.putExtra("id", notificationId);
            cancelIntent.putExtra("title", title);
            cancelIntent.putExtra("pathVideo", filePath);
            cancelIntent.setAction("com.dravato.datota.animetv.CANCEL_ACTION");
            cancelIntent.setClass(context, NotificationReceiver.class);

            String titleMessage = "";
            // Example: a 20-character title shows its first 15 characters plus "...". A null or
            // empty title leaves the notification title blank.
            if (title != null && !title.isEmpty())
                titleMessage = title.length() > 15 ? title.substring(0, 15) + "..." : title;

            notificationBuilder.setSmallIcon(R.drawable.logo_app)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_app))
                    .setContentTitle(titleMessage)
                    .setContentText("Tải về")
                    .setPriority(Notification.PRIORITY_MAX)
                    .addAction(R.drawable.ic_notification_cancel, "Hủy", PendingIntent.getBroadcast(context, notificationId, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setAutoCancel(true);

            // Uses the same channel id that was created above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String NOTIFICATION_CHANNEL_ID = "Channel-" + notificationId;
                notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPostExecute(String result) {
        // Runs on the UI thread after doInBackground, and only for a task that was not cancelled.
        super.onPostExecute(result);

        try {
            String NOTIFICATION_CHANNEL_ID = "Channel-" + notificationId;
            String NOTIFICATION_CHANNEL_NAME = "Channel-" + title;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            // A fresh builder, so the finished notification has no cancel action. Tapping it opens
            // DownloadAnimeActivity.
            notificationBuilder = new Notification.Builder(context);
            notificationBuilder.setSmallIcon(R.drawable.logo_app)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_app))
                    .setContentTitle(title)
                    .setContentText("Tải về")
                    .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, DownloadAnimeActivity.class), PendingIntent.FLAG_UPDATE_CURRENT))
                    .setAutoCancel(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            }

            // A non-null result means success, and the file is passed to the media scanner. On
            // null, the file at filePath and its download record are deleted.
            if (result != null) {
                notificationBuilder.setContentText("Tải về thành công");
                // A maximum of 0 removes the progress bar from the notification.
                notificationBuilder.setProgress(0, 0, false);
                // Posting under the same id replaces the progress notification instead of adding a
                // second one.
                notificationManager.notify(notificationId, notificationBuilder.build());

                Toast.makeText(context, "Tải về " + title + " thành công", Toast.LENGTH_SHORT).show();

                // Lets media apps find the finished file.
                MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
            } else {
                notificationBuilder.setContentText("Tải về thất bại");
                notificationBuilder.setProgress(0, 0, false);
                notificationManager.notify(notificationId, notificationBuilder.build());

                Toast.makeText(context, "Tải về thất bại", Toast.LENGTH_SHORT).show();

                StorageManager.deleteFile(filePath);
                new AnimeDatabase(context).removeDownload(filePath);
            }
        } catch (Exception ex) {

        }
    }
}
