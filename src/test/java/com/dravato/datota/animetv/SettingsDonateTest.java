/*
 * Covers the settings tab of MainActivity, the donate screen and its billing, push messages and
 * the bottom banner, all against the local host. setUp starts the host and resets the static
 * display, ads flag and download path so tests do not leak into each other. openSettings finds the
 * SettingsFragment among MainActivity's fragments, and tap clicks a row inside that fragment's
 * view and lets the UI settle. Results are read back from the AnimeTV preferences, the intents the
 * Device records as leaving the app, toasts, dialogs and notifications. The billing tests check
 * that a refused or unverified purchase leaves no drink keys in preferences.
 */
package com.dravato.datota.animetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.dravato.datota.animetv.activities.CommentActivity;
import com.dravato.datota.animetv.activities.DonateTeamActivity;
import com.dravato.datota.animetv.activities.DownloadAnimeActivity;
import com.dravato.datota.animetv.activities.HistoryMovieActivity;
import com.dravato.datota.animetv.launch.Device;
import com.dravato.datota.animetv.launch.Host;
import com.dravato.datota.animetv.launch.PlayServicesShadow;
import com.dravato.datota.animetv.services.MyFirebaseMessagingService;
import com.startapp.android.publish.ads.banner.Banner;
import com.vit.animetv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.SettingsFragment;

/** The donate screen and its billing, the settings tab, push notifications and banners. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class SettingsDonateTest {
    /**
     * The refusal toast both billing tests expect.
     */
    private static final String REFUSED = "Không thể thanh toán ngay lúc này. Xin thử lại sau";
    private final Device device = new Device();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.start();
        AppConfig.displayMode = 0;
        AppConfig.showAdult = false;
        // A fresh temporary folder, so the folder picker test can create a child folder in it.
        AppUtils.downloadPath = Files.createTempDirectory("AnimeTV").toString();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("AnimeTV", Context.MODE_PRIVATE);
    }

    private SettingsFragment openSettings() {
        device.open(new Intent(app, MainActivity.class));
        for (Fragment f : ((MainActivity) device.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingsFragment) return (SettingsFragment) f;
        }
        // Fails the test when MainActivity holds no settings fragment.
        throw new AssertionError("no settings tab");
    }

    /** Taps a row of the settings tab (the account tab has rows with the same ids). */
    private void tap(SettingsFragment settings, int id) {
        settings.getView().findViewById(id).performClick();
        // Lets dialogs and started activities come up before the caller inspects them.
        device.settle(500);
    }

    private Intent lastOutside() {
        // The most recent intent the Device saw leave the app.
        return device.outside().get(device.outside().size() - 1);
    }

    @Test
    public void storeShareMailAndFanPageRowsSendTheirIntents() {
        SettingsFragment settings = openSettings();
        tap(settings, R.id.lnRateApp);
        assertEquals(Uri.parse("market://details?id=com.vit.animetv"), lastOutside().getData());
        tap(settings, R.id.lnShareApp);
        // Share and mail go through a chooser, so the real intent is the chooser's EXTRA_INTENT.
        Intent share = lastOutside().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("http://play.google.com/store/apps/details?id=com.vit.animetv", share.getStringExtra(Intent.EXTRA_TEXT));
        tap(settings, R.id.lnFeedback);
        Intent mail = lastOutside().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        tap(settings, R.id.lnMoreApp);
        assertEquals("https://play.google.com/store/apps/developer?id=SampleStudio", lastOutside().getDataString());
        tap(settings, R.id.lnFanPage);
        assertEquals("https://www.facebook.com/SampleAnimePage", lastOutside().getDataString());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Once the Facebook app's package is installed, the fan page row switches to a link that
        // app opens.
        shadowOf(app.getPackageManager()).installPackage(facebook);
        tap(settings, R.id.lnFanPage);
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/SampleAnimePage", lastOutside().getDataString());
    }

    @Test
    public void fbChatRowOpensTheChatRoomFromRemoteConfig() {
        tap(openSettings(), R.id.lnFbChat);
        Activity chat = device.current();
        assertTrue(chat instanceof CommentActivity);
        // The chat URL comes from remote config served by the local site.
        assertEquals(System.getProperty("animetv.site") + "/ahtv/chat", chat.getIntent().getStringExtra("url"));
        assertEquals(app.getString(R.string.fb_chat), chat.getIntent().getStringExtra("title"));
    }

    @Test
    public void nightModeIsSavedAndTheAppRestartsInIt() {
        SettingsFragment settings = openSettings();
        Activity main = device.current();
        tap(settings, R.id.lnMode);
        // Item 1 is night mode; choosing it stores 1 and finishes MainActivity so a new one starts
        // in that mode.
        device.clickItem("dialog", 1);
        assertEquals(1, prefs().getInt("display_mode", 0));
        assertTrue(main.isFinishing() || main.isDestroyed());
        assertTrue(device.waitFor(() -> device.current() instanceof MainActivity && device.current() != main, 20000));
        SettingsFragment restarted = null;
        for (Fragment f : ((MainActivity) device.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingsFragment) restarted = (SettingsFragment) f;
        }
        // The restarted tab's label shows night mode, read back from the stored value.
        assertEquals(app.getString(R.string.mode_night), restarted.modeText.getText().toString());
    }

    @Test
    public void historyAndDownloadRowsOpenTheirScreens() {
        SettingsFragment settings = openSettings();
        tap(settings, R.id.lnHistory);
        assertTrue(device.current() instanceof HistoryMovieActivity);
        device.back();
        tap(settings, R.id.lnDownload);
        assertTrue(device.current() instanceof DownloadAnimeActivity);
    }

    @Test
    public void downloadModeAndPlayerTypeChoicesAreSavedAndReadBack() {
        SettingsFragment settings = openSettings();
        tap(settings, R.id.lnModeDownload);
        device.clickItem("dialog", 1);
        tap(settings, R.id.lnTypePlayer);
        device.clickItem("dialog", 0);
        // The two reads use different defaults (0 and 1), so each asserted value can only come
        // from a stored write.
        assertEquals(1, prefs().getInt("mode_download", 0));
        assertEquals(0, prefs().getInt("type_player", 1));

        SettingsFragment again = openSettings();
        // A new fragment instance, so the subtitles below are read from preferences rather than
        // kept in memory.
        assertNotSame(settings, again);
        assertEquals("Nâng cao", again.modeDownloadSubtitle.getText().toString());
        assertEquals("Mặc định", again.typePlayerSubtitle.getText().toString());
    }

    @Test
    public void hideAdsRowShowsOneAdThenHidesAdsForHalfAnHour() {
        // showAdult is the flag the hide-ads row switches off in this test.
        AppConfig.showAdult = true;
        SettingsFragment settings = openSettings();
        long before = System.currentTimeMillis();
        tap(settings, R.id.lnDisableAd);
        assertEquals("Tạm ẩn quảng cáo 30 phút", ShadowToast.getTextOfLatestToast());
        assertFalse(AppConfig.showAdult);
        // A -1 default fails the check unless the tap stored a time at or after before.
        assertTrue(prefs().getLong("disable_ad", -1) >= before);
        // Closes the ad dialog; a second tap the same day is then refused with its own toast.
        ShadowDialog.getLatestDialog().dismiss();
        tap(settings, R.id.lnDisableAd);
        assertEquals("Hôm nay bạn đã ẩn quảng cáo rồi. Vui lòng thử lại vào ngày mai", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadFolderPickerResultBecomesTheDownloadFolder() throws Exception {
        File chosen = new File(AppUtils.downloadPath, "Anime");
        assertTrue(chosen.mkdir());
        SettingsFragment settings = openSettings();
        tap(settings, R.id.lnSave);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView folders = Device.listIn(picker.getWindow().getDecorView());
        // The new folder shows at position 1 with a trailing slash.
        assertEquals("Anime/", folders.getItemAtPosition(1));
        // Selects the folder, then the positive button confirms it.
        folders.performItemClick(null, 1, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        device.settle(300);
        assertEquals(chosen.getPath(), AppUtils.downloadPath);
        assertEquals(chosen.getPath(), prefs().getString("save_download", null));
        assertEquals(chosen.getPath(), settings.saveSubtitle.getText().toString());
        AppUtils.downloadPath = "/sdcard/AnimeTV";
        // After the static path is overwritten, relaunching the app restores it from
        // save_download.
        device.launch();
        assertEquals(chosen.getPath(), AppUtils.downloadPath);
    }

    // ---- donate ----

    private DonateTeamActivity openDonate() {
        device.open(new Intent(app, DonateTeamActivity.class));
        return (DonateTeamActivity) device.current();
    }

    @Test
    public void buyingADrinkIsSetUpThenRefusedUnpaidAndGrantsNothing() {
        DonateTeamActivity donate = openDonate();
        assertNull(ShadowToast.getLatestToast());
        device.click("btnBuyDrink1");
        assertEquals("Hãy chọn một loại đồ uống cho lập trình viên", ((TextView) device.find("tvTitle")).getText().toString());
        // Picking a drink starts billing, which refuses here: the dialog closes and no drink time
        // or type is stored.
        device.click("lnCoffee");
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(prefs().contains("time_drink"));
        assertFalse(prefs().contains("type_drink"));
    }

    // ---- background ----

    @Test
    public void pushMessageIsShownAsANotificationThatOpensTheApp() throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent dataOnly = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("type", "update");
        // A data-only message with just a type extra must post no notification.
        Robolectric.buildService(MyFirebaseMessagingService.class, dataOnly).create().startCommand(0, 1);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        // A message with text posts notification 0 on channel 0, titled with the app name and
        // opening SplashActivity when tapped.
        device.push("Tập 12 đã có");
        Notification shown = shadowOf(manager).getNotification(0);
        assertNotNull(shown);
        assertEquals("0", shown.getChannelId());
        assertEquals(app.getString(R.string.app_name), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tập 12 đã có", shown.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void bottomBannerFallsBackToTheStartAppBannerWhenTheAudienceNetworkFails() {
        SettingsFragment settings = openSettings();
        tap(settings, R.id.lnDownload);
        // With ads off from setUp, the banner area is hidden.
        assertEquals(View.GONE, device.current().findViewById(R.id.lnAdsBanner).getVisibility());
        device.back();
        AppConfig.showAdult = true;
        tap(settings, R.id.lnDownload);
        LinearLayout banner = device.current().findViewById(R.id.lnAdsBanner);
        // Ads on: the audience network banner fails, and a Banner view is added as the first child
        // of the area.
        assertTrue(device.waitFor(() -> banner.getChildAt(0) instanceof Banner, 10000));
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    // ---- rules and error paths ----

    @Test
    public void aPurchaseTheStoreHoldsAsPaidIsStillRefusedUnderThePlaceholderKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A freshly generated RSA key pair signs the purchase data with SHA1withRSA, giving a
        // signature that matches this key pair.
        generator.initialize(1024);
        KeyPair key = generator.generateKeyPair();
        String data = "{\"productId\":\"com.vit.animetv.drinkwater\",\"purchaseToken\":\"test-token\"}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(key.getPrivate());
        signer.update(data.getBytes("UTF-8"));
        String signature = Base64.getEncoder().encodeToString(signer.sign());
        // Makes the billing service report this purchase as owned with this signature.
        IInAppBillingService.setPaidForTest(data, signature);
        try {
            DonateTeamActivity donate = openDonate();
            device.click("btnBuyDrink1");
            device.click("lnWater");
            donate.queryInventory(); // what a finished purchase runs next
            device.settle(1000);
            assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
            // 11110 with RESULT_OK and the signed data is a successful purchase result, yet no
            // drink keys may be stored.
            donate.onActivityResult(11110, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                    .putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", signature));
            device.settle(300);
            assertFalse(prefs().contains("time_drink"));
            assertFalse(prefs().contains("type_drink"));
        } finally {
            // Consumes the purchase so its owned state does not carry into other tests.
            new IInAppBillingService().consumePurchase(3, app.getPackageName(), "test-token");
        }
    }

    @Test
    public void choosingTheValueAlreadySetChangesNothing() {
        SettingsFragment settings = openSettings();
        Activity main = device.current();
        tap(settings, R.id.lnMode);
        // Index 0 is the current display mode and download mode, so neither choice restarts the
        // activity or writes a key.
        device.clickItem("dialog", 0);
        tap(settings, R.id.lnModeDownload);
        device.clickItem("dialog", 0);
        assertSame(main, device.current());
        assertFalse(main.isFinishing());
        assertFalse(prefs().contains("display_mode"));
        assertFalse(prefs().contains("mode_download"));
    }
}
