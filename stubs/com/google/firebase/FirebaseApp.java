// Stand-in for com.google.firebase.FirebaseApp (firebase-common): holds the application Context the other
// Firebase stand-ins keep their data in. The SDK's FirebaseInitProvider sets it at process start; here the
// first getInstance() takes the process's Application from the framework.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            try {
                Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                instance = new FirebaseApp(app);
            } catch (ReflectiveOperationException | NullPointerException e) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process.", e);
            }
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
