// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging): the service that Google
// Play services starts with a "com.google.firebase.MESSAGING_EVENT" intent for each message sent to the app; the
// intent's extras become the RemoteMessage handed to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.firebase.MESSAGING_EVENT".equals(intent.getAction())) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelfResult(startId);
        return START_NOT_STICKY;
    }

    public abstract void onMessageReceived(RemoteMessage remoteMessage);
}
