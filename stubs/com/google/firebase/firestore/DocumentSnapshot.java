// Stand-in for com.google.firebase.firestore.DocumentSnapshot (firebase-firestore): the fields of a document as read,
// or a document that does not exist.
package com.google.firebase.firestore;

import org.json.JSONObject;

public class DocumentSnapshot {
    private final JSONObject fields;

    DocumentSnapshot(JSONObject fields) {
        this.fields = fields;
    }

    public boolean exists() {
        return fields != null;
    }

    public Object get(String field) {
        Object value = fields == null ? null : fields.opt(field);
        return value == JSONObject.NULL ? null : value;
    }

    public String getString(String field) {
        return (String) get(field);
    }
}
