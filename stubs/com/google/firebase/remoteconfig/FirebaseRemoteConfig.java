// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config). The values come from the
// class path resource remote-config.properties, with "{site}" replaced by the system property animetv.site
// (default http://127.0.0.1:8089). The file read at getInstance() gives the in-app defaults, so values are
// readable from process start; fetch() reads it again (at most once per cacheExpiration seconds unless developer
// mode is on) and, as in the SDK, the fetched values only take over after activateFetched().
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Properties defaults = load();
    private Properties active = new Properties();
    private Properties fetched;
    private long lastFetchMillis;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    private static Properties load() {
        Properties values = new Properties();
        try (InputStream in = FirebaseRemoteConfig.class.getClassLoader().getResourceAsStream("remote-config.properties")) {
            if (in == null) {
                throw new IOException("remote-config.properties is not on the class path");
            }
            values.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String site = System.getProperty("animetv.site", "http://127.0.0.1:8089");
        for (String key : values.stringPropertyNames()) {
            values.setProperty(key, values.getProperty(key).replace("{site}", site));
        }
        return values;
    }

    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public synchronized FirebaseRemoteConfigInfo getInfo() {
        FirebaseRemoteConfigSettings current = settings;
        return () -> current;
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        return Tasks.call(() -> {
            synchronized (this) {
                long now = System.currentTimeMillis();
                if (lastFetchMillis == 0 || settings.isDeveloperModeEnabled() || now - lastFetchMillis >= cacheExpirationSeconds * 1000) {
                    fetched = load();
                    lastFetchMillis = now;
                }
            }
            return null;
        });
    }

    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    public synchronized String getString(String key) {
        return active.getProperty(key, defaults.getProperty(key, ""));
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
