/*
 * Keeps account data in one private SharedPreferences file: an email, two external account IDs as
 * plain strings, and a password that goes through encrypt before it is written and through decrypt
 * after it is read. getInstance hands out one shared object built from the first Activity it
 * receives, and later calls ignore their argument. Every setter, and clear, writes through the one
 * shared editor and commits synchronously. getKey creates the AES key in the Android key store on
 * first use and reuses it under the same alias after that.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class AccountPreferences {
    public SharedPreferences prefs;
    /**
     * Created once in the constructor and reused by every write; each put is followed by commit,
     * so no change is left pending between calls.
     */
    public SharedPreferences.Editor editor;
    public String prefsName = "AnimeTVAccount";
    public String emailKey = "email";
    public String passwordKey = "password";
    public String facebookKey = "facebook";
    public String googleKey = "google";
    /**
     * getKey looks up and creates the key under this alias. Changing it yields a new key, so
     * earlier stored passwords fail authentication and decrypt returns null for them.
     */
    public String keyAlias = "AnimeTVAccount";

    public AccountPreferences(Activity activity) {
        prefs = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static AccountPreferences instance;

    /**
     * Creation is lazy and unsynchronized. The first caller's Activity decides the preferences
     * file, and later Activity arguments are ignored.
     */
    public static AccountPreferences getInstance(Activity activity) {
        if(instance == null) {
            instance = new AccountPreferences(activity);
        }
        return instance;
    }

    /**
     * The password is kept encrypted (AES/GCM, "iv:data" in Base64) with a key that stays in the device's
     * key store, so the file holds no plain password. Before Android 6.0 the key store has no such key, and
     * the password is not kept; one that can't be read back counts as not kept.
     */
    public void setPassword(String password) {
        // encrypt returns null for null text, for API levels below 23 and on any failure.
        // SharedPreferences treats putting null as removing the key, so an earlier password is
        // dropped.
        editor.putString(passwordKey, encrypt(password));
        editor.commit();
    }

    public String getPassword() {
        return decrypt(prefs.getString(passwordKey, null));
    }

    public String encrypt(String text) {
        // Key store AES keys need API 23 (M), so older devices get null instead of an exception.
        if (text == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return null;
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // No IV is supplied, so the provider generates one at init. It is read back with getIV
            // and must be stored next to the data for decrypt.
            cipher.init(Cipher.ENCRYPT_MODE, getKey());
            byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // doFinal output is the ciphertext followed by the GCM tag. The Base64 alphabet has no
            // ':', so decrypt can split the stored value on it.
            return Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":" + Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public String decrypt(String stored) {
        if (stored == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return null;
        try {
            // A value without ':' leaves a single part, so parts[1] throws and the catch returns
            // null. Any segments after the second are ignored.
            String[] parts = stored.split(":");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The tag length of 128 bits must match encryption. A wrong key, an altered value or a
            // mismatched IV makes doFinal throw, and null is returned.
            cipher.init(Cipher.DECRYPT_MODE, getKey(), new GCMParameterSpec(128, Base64.decode(parts[0], Base64.NO_WRAP)));
            return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public SecretKey getKey() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The AndroidKeyStore must be loaded with load(null) before any alias lookup.
        keyStore.load(null);
        if (keyStore.containsAlias(keyAlias)) {
            return (SecretKey) keyStore.getKey(keyAlias, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        // The key is restricted to GCM with no padding, which matches the AES/GCM/NoPadding
        // transformation used by encrypt and decrypt.
        generator.init(new KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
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

    /**
     * Removes every stored value, including the encrypted password. The key store key stays, so a
     * later setPassword reuses it.
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }
}
