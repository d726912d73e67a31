// Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging): a message as delivered in the
// intent extras; the notification payload is the "gcm.n." / "gcm.notification." keys.
package com.google.firebase.messaging;

import android.os.Bundle;

public final class RemoteMessage {
    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data == null ? new Bundle() : data;
    }

    public Notification getNotification() {
        for (String key : data.keySet()) {
            if (key.startsWith("gcm.n.") || key.startsWith("gcm.notification.")) {
                return new Notification(data);
            }
        }
        return null;
    }

    public static class Notification {
        private final Bundle data;

        Notification(Bundle data) {
            this.data = data;
        }

        public String getBody() {
            String body = data.getString("gcm.n.body");
            return body != null ? body : data.getString("gcm.notification.body");
        }
    }
}
