// Stand-in for com.google.firebase.firestore.FirebaseFirestore (firebase-firestore): a small document store on the
// device. Each document is one JSON object in the app's SharedPreferences "com.google.firebase.firestore", under its
// path "collection/document".
package com.google.firebase.firestore;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    final SharedPreferences documents;

    private FirebaseFirestore(Context context) {
        documents = context.getSharedPreferences("com.google.firebase.firestore", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }
}
