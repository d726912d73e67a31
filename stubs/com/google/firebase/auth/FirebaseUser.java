// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth): a signed-in account as FirebaseAuth keeps it.
package com.google.firebase.auth;

import android.net.Uri;

import org.json.JSONObject;

public class FirebaseUser {
    private final String uid, email, displayName, photoUrl;

    FirebaseUser(JSONObject account) {
        uid = account.optString("uid");
        email = account.optString("email", null);
        displayName = account.optString("name", null);
        photoUrl = account.optString("photo", null);
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }
}
