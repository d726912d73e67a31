/*
 * Cancels one download from its notification. The broadcast extras carry a notification id, a
 * title and a video path, and the id is matched against the shared AppUtils.mediaItems list to
 * stop that item's task, remove the item and delete its file. The notification and its per-id
 * channel are then removed, and a toast naming the title is shown.
 */
package com.dravato.datota.animetv.downloads;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import unnamed.AppUtils;
import unnamed.StorageManager;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception is swallowed, silently skipping the remaining steps.
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // getInt yields 0 when the id extra is missing.
                    int notiId = extras.getInt("id");
                    String title = extras.getString("title");
                    String pathVideo = intent.getExtras().getString("pathVideo");

                    // When a running download matches, its task is cancelled, the item is removed
                    // and the file is deleted; then the notification cleanup and toast below.
                    for (int i = 0; i < AppUtils.mediaItems.size(); i++) {
                        if (AppUtils.mediaItems.get(i).getId() == notiId) {
                            AppUtils.mediaItems.get(i).getTask().cancel(true);
                            // The break right after the removal ends the loop before any shifted
                            // index is read.
                            AppUtils.mediaItems.remove(i);
                            StorageManager.deleteFile(pathVideo);
                            break;
                        }
                    }

                    if (notificationManager != null) {
                        // Runs whether or not a matching download was found.
                        notificationManager.cancel(notiId);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Channel id built from the notification id, so id 7 gives Channel-7.
                            // Channels exist only from Android O, hence the version check.
                            String CHANNEL_ID = "Channel-" + notiId;
                            notificationManager.deleteNotificationChannel(CHANNEL_ID);
                        }
                        Toast.makeText(context, "Đã hủy tải về anime " + title, Toast.LENGTH_SHORT).show();
                    }
                }
            }

        } catch (Exception e) {
        }
    }
}
