/*
 * Runs the home screen. onCreate starts the StartApp SDK and shows its splash ad only when more
 * than one day has passed since install. It then builds the four-tab ViewPager, attaches the tab
 * listener and loads preferences. loadPreferences needs the tabs to exist already, because it sets
 * their icons. It also opens the preferences and editor that handleBackPress and the listener
 * classes read. Back presses open a rate dialog until "rate_app" is true, and after that go
 * through a press-twice-to-exit check. A version check against SiteUrls may open an update dialog
 * whose buttons are handled by separate listener classes.
 */
package com.dravato.datota.animetv;

import android.Manifest;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.TextView;

import com.dravato.datota.animetv.utils.FontTextView;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.vit.animetv.R;

import unnamed.RateDialogCancelListener;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.SiteUrls;
import unnamed.AdManager;
import unnamed.MainPagerAdapter;
import unnamed.TabSelectListener;
import unnamed.RateAppListener;
import unnamed.UpdateDialogCancelListener;
import unnamed.ExitResetRunnable;
import unnamed.RateAppClickListener;

/**
 * Home screen with four tabs over a ViewPager. Display settings come from the "AnimeTV"
 * preferences file, which SplashActivity also reads. AppConfig.displayMode 1 selects the night
 * layouts and colours.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Assigned in loadPreferences, so it is null until onCreate reaches that step; handleBackPress
     * reads "rate_app" from it.
     */
    public SharedPreferences prefs;
    /**
     * Created in loadPreferences and handed to the listener classes through getPrefsEditor.
     */
    public SharedPreferences.Editor prefsEditor;
    public TabLayout tabLayout;


    public ViewPager pager;
    /**
     * Set by the first back press once rating is done; a back press while it is true leaves the
     * activity.
     */
    public boolean exitPressed = false;



    /**
     * This is evaluated when the activity is constructed, before loadPreferences re-reads
     * "display_mode". The variant picked here therefore follows whatever AppConfig.displayMode
     * held at that moment. Each tab has a pair: the even index is the plain icon and the next odd
     * index is the alternate.
     */
    public int[] tabIcons = {
            R.drawable.i_trang_chu,
            AppConfig.displayMode == 1 ? R.drawable.i_trang_chu_white : R.drawable.i_trang_chu_pink,
            R.drawable.i_ca_nhan,
            AppConfig.displayMode == 1 ? R.drawable.i_ca_nhan_white : R.drawable.i_ca_nhan_pink,
            R.drawable.tab_new,
            AppConfig.displayMode == 1 ? R.drawable.tab_new_white : R.drawable.tab_new_select,
            R.drawable.i_mo_rong,
            AppConfig.displayMode == 1 ? R.drawable.i_mo_rong_white : R.drawable.i_mo_rong_pink
    };

    public MainPagerAdapter pagerAdapter;

    // Accessors used by the listener classes
    public static int[] getTabIcons(MainActivity activity) {
        return activity.tabIcons;
    }

    public static TabLayout getTabLayout(MainActivity activity) {
        return activity.tabLayout;
    }

    /**
     * Returns null if called before loadPreferences has run.
     */
    public static SharedPreferences.Editor getPrefsEditor(MainActivity activity) {
        return activity.prefsEditor;
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, getResources().getString(R.string.start_app_id), false);
        AppUtils.applyTransparentStatusBar(this);
        setContentView(R.layout.activity_main);

        long dayInstall = AppUtils.daysSinceInstall(this);

        // Example: a value of 1 disables the splash ad, while 2 or more shows it in portrait with
        // the app name and logo.
        if (dayInstall > 1) {
            StartAppAd.showSplash(this, savedInstanceState,
                    new SplashConfig()
                            .setTheme(SplashConfig.Theme.ASHEN_SKY)
                            .setAppName(getResources().getString(R.string.app_name))
                            .setLogo(R.drawable.logo_app_startapp)
                            .setOrientation(SplashConfig.Orientation.PORTRAIT)
            );

        } else {
            StartAppAd.disableSplash();
        }


        // Order matters: setupViewPager assigns tabLayout, which setupTabListener and
        // loadPreferences both dereference.
        setupViewPager();
        setupTabListener();
        loadPreferences();

    }


    /**
     * Acts only on API 23 and above, where these permissions must be asked for at runtime. Both
     * are requested together with request code 1, and only when AppUtils.hasPermissions reports
     * them missing. Any exception is swallowed.
     */
    public final void requestStoragePermissions() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (!AppUtils.hasPermissions(this, perms)) {
                    ActivityCompat.requestPermissions(this, perms, 1);
                }
            }
        } catch (Exception ignored) {

        }
    }



    /**
     * Until "rate_app" is true, every back press opens the rate dialog instead of leaving. After
     * that, the first press sets exitPressed, shows a toast and posts ExitResetRunnable 2 * 1000 =
     * 2000 ms later on a Handler for the calling thread. A press while exitPressed is still true
     * falls through to the default back behaviour.
     */
    public final void handleBackPress() {
        if (!prefs.getBoolean("rate_app", false)) {
            showRateDialog();
        } else {
            if (exitPressed) {
                super.onBackPressed();
            } else {
                this.exitPressed = true;
                AppUtils.showToast(this, "Nhấn thêm lần nữa để thoát");
                new Handler().postDelayed(
                        new ExitResetRunnable(this),
                        2 * 1000);
            }
        }
    }

    public final void setupViewPager() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        pager = (ViewPager) findViewById(R.id.pager);
        // With four pages, a limit of 3 keeps all the other pages retained whichever page is
        // shown.
        pager.setOffscreenPageLimit(3);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this);
        pager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(pager);
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Rebuilds the tab list from the adapter; the icons set in loadPreferences only survive
        // because that method runs after this one.
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    }

    public final void loadPreferences() {
        // Same file name and mode as SplashActivity, so display_mode and the other keys are shared
        // between the two screens.
        prefs = getSharedPreferences("AnimeTV", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // A missing key yields 0, the day look; 1 selects night.
        AppConfig.displayMode = prefs.getInt("display_mode", 0);
        AppConfig.defaultSort = SiteUrls.getFreeMovieLimit();
        try {
            // Tab 0 gets its alternate (odd-index) icon and tabs 1 to 3 get their plain
            // (even-index) icons. If a tab is absent, getTabAt returns null. The resulting
            // exception, like any other here, is swallowed and leaves the later tabs without
            // icons.
            tabLayout.getTabAt(0).setIcon(tabIcons[1]);
            tabLayout.getTabAt(1).setIcon(tabIcons[2]);
            tabLayout.getTabAt(2).setIcon(tabIcons[4]);
            tabLayout.getTabAt(3).setIcon(tabIcons[6]);
        } catch (Exception ignored) {

        }

        // This must follow the display_mode read above, since it checks AppConfig.displayMode.
        applyNightTheme();
        requestStoragePermissions();

        // Runs after display_mode is loaded, so an update dialog shown from here picks the
        // matching day or night layout.
        checkAppVersion();
        AdManager.getInstance(this).initAds();
    }

    public final void setupTabListener() {
        tabLayout.addOnTabSelectedListener(new TabSelectListener(this));
    }

    /**
     * Builds a title-less dialog with a transparent window, so only the layout's own shape shows.
     * tvUpdate and tvCancel must be FontTextView instances in both layouts. A failed cast or a
     * missing view is caught and logged, and no dialog appears.
     */
    public final void showUpdateDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (AppConfig.displayMode == 1)
                dialog.setContentView(R.layout.dialog_update_version_night);
            else
                dialog.setContentView(R.layout.dialog_update_version);

            TextView tvUpdate = (FontTextView) dialog.findViewById(R.id.tvUpdate);
            TextView tvCancel = (FontTextView) dialog.findViewById(R.id.tvCancel);

            tvUpdate.setOnClickListener(new RateAppListener(this, dialog));

            tvCancel.setOnClickListener(new UpdateDialogCancelListener(this, dialog));

            dialog.show();
        } catch (Exception e) {
            AppUtils.logError("EXCEPTION: " + e.toString());
        }
    }

    /**
     * Built the same way as showUpdateDialog, but with the rate layouts and the
     * RateAppClickListener / RateDialogCancelListener pair. Failures are dropped without logging.
     */
    public final void showRateDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (AppConfig.displayMode == 1)
                dialog.setContentView(R.layout.dialog_rate_app_night);
            else
                dialog.setContentView(R.layout.dialog_rate_app);

            TextView tvUpdate = (FontTextView) dialog.findViewById(R.id.tvUpdate);
            TextView tvCancel = (FontTextView) dialog.findViewById(R.id.tvCancel);
            tvUpdate.setOnClickListener(new RateAppClickListener(this, dialog));

            tvCancel.setOnClickListener(new RateDialogCancelListener(this, dialog));

            dialog.show();
        } catch (Exception ignored) {

        }
    }

    /**
     * Only mode 1 changes anything: the tab strip gets the night background, unselected tab text
     * uses colorTab and selected text uses colorWhite. In mode 0 the layout's own colours stay.
     */
    public final void applyNightTheme() {
        if (AppConfig.displayMode == 1) {
            tabLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_main));
            tabLayout.setTabTextColors(getResources().getColor(R.color.colorTab), getResources().getColor(R.color.colorWhite));
        }
    }

    /**
     * Shows the update dialog whenever the remote version name is non-empty and differs from the
     * installed one, using plain string equality. For example, installed "1.2" with remote "1.1"
     * still triggers it, while an empty remote value never does. A missing package or a null
     * versionName is caught and only printed.
     */
    public final void checkAppVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;

            String newversion = SiteUrls.getVersionName();

            if (!AppUtils.isEmptyString(newversion) && !version.equals(newversion)) {
                showUpdateDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
