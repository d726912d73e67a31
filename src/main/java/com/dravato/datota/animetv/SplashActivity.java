/*
 * Shows a full-screen splash image while Firebase Remote Config is fetched, then hands over to
 * MainActivity. onCreate loads the display mode and download path from the "AnimeTV" preferences
 * into static fields and picks the day or night image. It then configures remote config and
 * initializes ads. Each onPostResume starts a fetch whose completion goes to
 * RemoteConfigFetchListener; the static accessors let that listener reach remoteConfig and the
 * hand-off methods. Every path through checkAdAndProceed ends in goToMain, which sets the adult
 * flag from install age before starting MainActivity and finishing this screen.
 */
package com.dravato.datota.animetv;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.vit.animetv.R;

import unnamed.RemoteConfigFetchListener;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.AdManager;

public class SplashActivity extends Activity {

    public ImageView splashImage;
    public FirebaseRemoteConfig remoteConfig;
    public FirebaseRemoteConfigSettings remoteConfigSettings;
    public SharedPreferences prefs;
    /**
     * Seconds passed to fetch; set in setupRemoteConfig.
     */
    public int cacheExpiration;

    // Accessors used by the remote config fetch listener
    public static FirebaseRemoteConfig getRemoteConfig(SplashActivity activity) {
        return activity.remoteConfig;
    }

    public static void startAfterFetch(SplashActivity activity) {
        activity.checkAdAndProceed();
    }

    public static void launchMain(SplashActivity activity) {
        activity.goToMain();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        initViews();
        setupRemoteConfig();
        AppUtils.printHashKey(this);
        AdManager.getInstance(SplashActivity.this).initAds();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Runs on every resume, not only the first, so coming back to this screen fetches again.
        // The listener is scoped to this activity, so it is dropped when the activity stops. If
        // setupRemoteConfig called finish() during onCreate, the activity goes straight to
        // onDestroy and never reaches this point.
        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(this, new RemoteConfigFetchListener(this));
    }

    public final void initViews() {
        splashImage = (ImageView) findViewById(R.id.ivSplash);
        prefs = getSharedPreferences("AnimeTV", MODE_PRIVATE);
        // Must run before applySplashImage, which reads this value; MainActivity's tab icons also
        // read it when that activity is constructed.
        AppConfig.displayMode = prefs.getInt("display_mode", 0);
        // When the key is absent, the current static value is kept as the default.
        AppUtils.downloadPath = prefs.getString("save_download", AppUtils.downloadPath);


        applySplashImage();
    }

    public final void goToMain() {

        // Recomputed at every hand-off, so the flag matches the install age at that moment.
        updateAdState();


        startActivity(new Intent(this, MainActivity.class));
        finish();
        // Called right after startActivity and finish, so the enter/exit animations apply to this
        // switch.
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    public final void updateAdState() {

        AppUtils.logError("TIME: " + AppUtils.daysSinceInstall(this));
        // Example: 0 or 1 day since install turns showAdult off; 2 or more turns it on.
        if (AppUtils.daysSinceInstall(this) <= 1) {
            AppConfig.showAdult = false;
        } else {
            AppConfig.showAdult = true;
        }
    }

    public final void setupRemoteConfig() {
        try {
            // Without Google Play services the screen shows a toast and finishes here, and
            // remoteConfig stays null.
            if (!AppUtils.isGooglePlayAvailable(this)) {
                Toast.makeText(this, R.string.not_setup_google_play_service, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                remoteConfig = FirebaseRemoteConfig.getInstance();
                remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                        .setDeveloperModeEnabled(false)
                        .build();
                remoteConfig.setConfigSettings(remoteConfigSettings);
                // Cache fetched values for an hour unless developer mode is on
                cacheExpiration = 0;
                // setDeveloperModeEnabled(false) above means this branch is taken, so
                // cacheExpiration ends up as 3600.
                if (!remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
                    cacheExpiration = 3600;
                }
            }
        } catch (Exception e) {
            // Any failure during setup also ends the activity, with a toast.
            AppUtils.showToast(this, "Đã xảy ra lỗi, không thể truy cập ứng dụng bây giờ. Xin thử lại sau");
            finish();
        }

    }

    /**
     * showSubtitles is set only when the ad manager reports an ad ready. The ready, not-ready and
     * exception paths all continue to goToMain.
     */
    public final void checkAdAndProceed() {
        try {
            AdManager adManager = AdManager.getInstance(this);
            if (adManager.isAdReady()) {
                AppConfig.showSubtitles = true;
                goToMain();
            } else {

                goToMain();
            }
        } catch (Exception e) {
            goToMain();
        }
    }

    public final void applySplashImage() {
        if (AppConfig.displayMode == 1)
            splashImage.setImageResource(R.drawable.bg_splash_night);
        else
            splashImage.setImageResource(R.drawable.bg_splash);
    }
}
