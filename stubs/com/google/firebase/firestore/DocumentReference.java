// Stand-in for com.google.firebase.firestore.DocumentReference (firebase-firestore): reads and replaces one document
// of the on-device store; results reach the listeners through Tasks on the main thread, as in the SDK.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.call(() -> {
            String json = firestore.documents.getString(path, null);
            return new DocumentSnapshot(json == null ? null : new JSONObject(json));
        });
    }

    public Task<Void> set(Map<String, Object> data) {
        return Tasks.call(() -> {
            firestore.documents.edit().putString(path, new JSONObject(data).toString()).apply();
            return null;
        });
    }
}
