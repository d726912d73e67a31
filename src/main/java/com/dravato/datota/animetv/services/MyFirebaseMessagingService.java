/*
 * Turns incoming Firebase Cloud Messaging messages into local notifications that open
 * SplashActivity when tapped. onMessageReceived acts only on messages that have a notification
 * payload, and passes the app name as title plus the payload body to showNotification.
 * showNotification lazily stores the NotificationManager in a field. From Android O it creates one
 * channel once and reuses it; below O it builds a channel-less notification with big-text style.
 * Each path posts under a fixed id, so a new message replaces the previous one instead of
 * stacking.
 */
package com.dravato.datota.animetv.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.dravato.datota.animetv.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.vit.animetv.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Created on the first message only, so its name and description come from that first title
     * and body, and later messages leave them unchanged.
     */
    public NotificationChannel channel;
    public NotificationManager notificationManager;

    public final void showNotification(String title, String body) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder notificationBuilder;
            Intent intent = new Intent(MyFirebaseMessagingService.this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Every notification posted on Android O and later goes through this single channel
            // id.
            String channelId = "0";
            if (channel == null) {
                channel = new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription(body);
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
            }
            notificationBuilder = new NotificationCompat.Builder(this, channelId);

            // setFlags replaces the CLEAR_TOP added above with CLEAR_TOP plus SINGLE_TOP, so a
            // SplashActivity already on top receives the intent instead of being recreated.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 1251, intent,
                    PendingIntent.FLAG_ONE_SHOT);

            notificationBuilder.setContentTitle(title)
                    .setSmallIcon(getNotificationIcon()).setContentText(body)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo_app))
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
                    .setContentIntent(pendingIntent)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            Notification notification = notificationBuilder.build();

            // With the fixed id 0, each new message on Android O and later replaces the
            // notification still showing.
            notificationManager.notify(0, notification);
        } else {

            Intent intent = new Intent(MyFirebaseMessagingService.this, SplashActivity.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 1251, intent,
                    PendingIntent.FLAG_ONE_SHOT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The builder without a channel id is used only below Android O, where channels do not
            // exist.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(getBaseContext(), R.color.colorPrimary))
                    .setSound(defaultSoundUri)
                    .setSmallIcon(getNotificationIcon())
                    .setContentIntent(pendingIntent)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .setBigContentTitle(title)
                            .bigText(body));

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // A fixed id on older versions too, so a new message again replaces any earlier
            // notification from this service.
            int notifyId = 1251;
            notificationManager.notify(notifyId /* ID of notification */, notificationBuilder.build());
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getNotification() != null) {
            // The title is the app name rather than the payload's title. Messages carrying only a
            // data payload produce nothing.
            String title = getResources().getString(R.string.app_name);
            String body = remoteMessage.getNotification().getBody();
            showNotification(title, body);
        }
    }

    public final int getNotificationIcon() {
        boolean useWhiteIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        return useWhiteIcon ? R.drawable.logo_app : R.drawable.logo_app;
    }
}
