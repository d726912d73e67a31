// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth). Accounts live on the device, in the app's
// SharedPreferences "com.google.firebase.auth": one JSON record per "provider:subject" (password accounts keyed by
// the lower-cased e-mail, with a salted SHA-256 of the password; Google accounts by the ID token's "sub"; Facebook
// accounts by the user id of the Facebook SDK's current access token), plus "current" = the signed-in record.
// Results reach the listeners through Tasks on the main thread, as in the SDK; failures are FirebaseAuthException.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.facebook.AccessToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private final SharedPreferences prefs;

    private FirebaseAuth(Context context) {
        prefs = context.getSharedPreferences("com.google.firebase.auth", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    private static String passwordKey(String email) {
        return "password:" + email.trim().toLowerCase(Locale.ROOT);
    }

    private static String hash(String salt, String password) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(digest, Base64.NO_WRAP);
    }

    private AuthResult signIn(String key, JSONObject account) {
        prefs.edit().putString(key, account.toString()).putString("current", key).apply();
        FirebaseUser user = new FirebaseUser(account);
        return () -> user;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        return Tasks.call(() -> {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new FirebaseAuthException("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
            }
            if (password.length() < 6) {
                throw new FirebaseAuthException("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]");
            }
            if (prefs.contains(passwordKey(email))) {
                throw new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.");
            }
            String uid = UUID.randomUUID().toString().replace("-", "");
            JSONObject account = new JSONObject().put("uid", uid).put("email", email.trim()).put("hash", hash(uid, password));
            return signIn(passwordKey(email), account);
        });
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return Tasks.call(() -> {
            String stored = prefs.getString(passwordKey(email), null);
            if (stored == null) {
                throw new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted.");
            }
            JSONObject account = new JSONObject(stored);
            if (!hash(account.getString("uid"), password).equals(account.getString("hash"))) {
                throw new FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password.");
            }
            return signIn(passwordKey(email), account);
        });
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.call(() -> {
            String subject;
            JSONObject profile = new JSONObject();
            if (GoogleAuthProvider.PROVIDER_ID.equals(credential.provider)) {
                // A Google ID token is a JWT: its middle part holds the account's claims.
                try {
                    // The ID token's signature is never verified here, unlike Firebase, whose
                    // servers check the token before signing in; only its claims are decoded, and
                    // "exp" is compared with the device clock.
                    JSONObject claims = new JSONObject(new String(Base64.decode(credential.token.split("\\.")[1],
                            Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), StandardCharsets.UTF_8));
                    subject = claims.getString("sub");
                    if (claims.has("exp") && claims.getLong("exp") * 1000 < System.currentTimeMillis()) {
                        subject = null;
                    }
                    profile.put("email", claims.optString("email", null)).put("name", claims.optString("name", null))
                            .put("photo", claims.optString("picture", null));
                } catch (JSONException | RuntimeException e) {
                    subject = null;
                }
            } else {
                // A Facebook access token is accepted when it is the Facebook SDK's current, unexpired login.
                AccessToken current = AccessToken.getCurrentAccessToken();
                // Firebase checks a Facebook token with Facebook's servers; this stub accepts only
                // a token equal to the Facebook SDK's current login on this device.
                boolean valid = current != null && !current.isExpired() && current.getToken().equals(credential.token);
                subject = valid ? current.getUserId() : null;
            }
            if (subject == null) {
                throw new FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired.");
            }
            String key = credential.provider + ":" + subject;
            JSONObject account = new JSONObject(prefs.getString(key, "{}"));
            if (!account.has("uid")) {
                account.put("uid", UUID.randomUUID().toString().replace("-", ""));
            }
            account.put("email", profile.opt("email")).put("name", profile.opt("name")).put("photo", profile.opt("photo"));
            return signIn(key, account);
        });
    }

    /**
     * No e-mail is sent in this stub: the task only fails with ERROR_USER_NOT_FOUND when no
     * password account has that address, whereas Firebase mails a password-reset link.
     */
    public Task<Void> sendPasswordResetEmail(String email) {
        return Tasks.call(() -> {
            if (!prefs.contains(passwordKey(email))) {
                throw new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted.");
            }
            return null;
        });
    }

    public FirebaseUser getCurrentUser() {
        String account = prefs.getString(prefs.getString("current", ""), null);
        try {
            return account == null ? null : new FirebaseUser(new JSONObject(account));
        } catch (JSONException e) {
            return null;
        }
    }

    public void signOut() {
        prefs.edit().remove("current").apply();
    }
}
