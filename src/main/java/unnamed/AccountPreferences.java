package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class AccountPreferences {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public String prefsName = "AnimeTVAccount";
    public String emailKey = "email";
    public String passwordKey = "password";
    public String facebookKey = "facebook";
    public String googleKey = "google";

    public AccountPreferences(Activity activity) {
        prefs = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static AccountPreferences instance;

    public static AccountPreferences getInstance(Activity activity) {
        if(instance == null) {
            instance = new AccountPreferences(activity);
        }
        return instance;
    }

    public void setPassword(String password) {
        editor.putString(passwordKey, password);
        editor.commit();
    }

    public String getPassword() {
        return prefs.getString(passwordKey, null);
    }

    public void setGoogleId(String googleId) {
        editor.putString(googleKey, googleId);
        editor.commit();
    }

    public String getGoogleId() {
        return prefs.getString(googleKey, null);
    }

    public void setFacebookId(String facebookId) {
        editor.putString(facebookKey, facebookId);
        editor.commit();
    }

    public String getFacebookId() {
        return prefs.getString(facebookKey, null);
    }

    public void setEmail(String email) {
        editor.putString(emailKey, email);
        editor.commit();
    }

    public String getEmail() {
        return prefs.getString(emailKey, null);
    }

    public void clear() {
        editor.clear();
        editor.commit();
    }
}
