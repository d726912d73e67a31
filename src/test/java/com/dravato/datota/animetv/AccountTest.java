/*
 * Drives the account tab and login screen under Robolectric, through a Device helper that opens
 * activities, types into views by id, clicks and waits. setUp starts Host and clears the static
 * account state so one test's sign-in can't leak into the next. register creates an account on the
 * sign-in service and then signs out. keep stores an e-mail login on the device. stored reads the
 * AnimeTVAccount preferences where the app keeps its keys.
 */
package com.dravato.datota.animetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.dravato.datota.animetv.activities.LoginActivity;
import com.dravato.datota.animetv.launch.Device;
import com.dravato.datota.animetv.launch.Host;
import com.dravato.datota.animetv.launch.PlayServicesShadow;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import unnamed.AccountFragment;
import unnamed.AccountPreferences;
import unnamed.AppConfig;
import unnamed.CacheClient;

/** The account tab (profile, auto-login, logout, store rows, banner) and the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class AccountTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own Device.
     */
    private final Device device = new Device();

    @Before
    public void setUp() throws Exception {
        Host.start();
        // These statics outlive a single test in the same JVM; without the resets, a client cached
        // by one test would make the next tab start signed in.
        AccountPreferences.instance = null;
        AppConfig.cacheClient = null;
        AppConfig.displayMode = 0;
        // With showAdult false the account banner stays off unless a test turns it on.
        AppConfig.showAdult = false;
    }

    // ---- jobs ----

    @Test
    public void storedEmailAccountSignsInAndShowsTheProfile() {
        // The account exists on the service and its credentials are kept, so the tab's auto-login
        // can sign in without any typing.
        register("an.nguyen@example.com", "matkhau1");
        keep("an.nguyen@example.com", "matkhau1");
        AccountFragment tab = accountTab();
        assertTrue(device.waitFor(() -> tab.nameLayout.getVisibility() == View.VISIBLE, 10000));
        assertEquals("an.nguyen", tab.nameText.getText().toString());
        assertEquals(View.GONE, tab.loginText.getVisibility());
        assertEquals(View.GONE, tab.loadingBar.getVisibility());
        assertEquals("an.nguyen@example.com", AppConfig.cacheClient.getEmail());
    }

    @Test
    public void loginOpenedFromTheTabRefreshesTheProfile() {
        register("binh.le@example.com", "matkhau2");
        AccountFragment tab = accountTab();
        assertEquals(View.VISIBLE, tab.loginText.getVisibility());
        tab.loginText.performClick();
        // settle lets the started LoginActivity come up before its fields are looked up by id.
        device.settle(500);
        assertTrue(device.current() instanceof LoginActivity);
        device.type("edtEmail", "binh.le@example.com");
        device.type("edtPassword", "matkhau2");
        device.click("tvLoginAction");
        // Waiting for MainActivity covers the login screen finishing; the same tab must then show
        // the profile without being reopened.
        assertTrue(device.waitFor(() -> device.current() instanceof MainActivity, 10000));
        assertEquals(View.VISIBLE, tab.nameLayout.getVisibility());
        assertEquals("binh.le", tab.nameText.getText().toString());
    }

    @Test
    public void logoutForgetsTheAccount() {
        register("cuong.pham@example.com", "matkhau3");
        keep("cuong.pham@example.com", "matkhau3");
        AccountFragment tab = accountTab();
        // Logout is only tried after auto-login has cached a client.
        assertTrue(device.waitFor(() -> AppConfig.cacheClient != null, 10000));
        tab.logoutText.performClick();
        device.settle(300);
        // The logout question is an AlertDialog, and its positive button confirms it.
        answer(DialogInterface.BUTTON_POSITIVE);
        // A confirmed logout must clear every kept key, the cached client and the service's
        // current user, then switch the tab back to the login prompt.
        assertTrue(stored().getAll().isEmpty());
        assertNull(AppConfig.cacheClient);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(View.VISIBLE, tab.loginText.getVisibility());
        assertEquals(View.GONE, tab.nameLayout.getVisibility());
        assertEquals("Đăng xuất thành công", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeRowsOpenTheTeamsAppsInTheStore() {
        AccountFragment tab = accountTab();
        // Earlier outside intents are dropped so that only the four rows' intents are counted.
        device.outside().clear();
        for (View row : new View[]{tab.moviesLayout, tab.newYearLayout, tab.ringtoneLayout, tab.calendarLayout}) {
            row.performClick();
        }
        device.settle(300);
        List<String> pages = new ArrayList<>();
        for (Intent intent : device.outside()) {
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_DOCUMENT) != 0);
            pages.add(intent.getDataString());
        }
        // Four rows must give four intents; a row that fired twice or not at all fails here or in
        // the per-app check below.
        assertEquals(4, pages.size());
        for (String app : new String[]{"com.example.yoyo.movie", "com.sample.app.haiviet", "com.samplestudio.iphoneringtone",
                "com.exampledev.lichvannien.lichviet"}) {
            assertTrue(app, pages.contains("market://details?id=" + app));
        }
    }

    @Test
    public void accountBannerLoadsWhileAdsAreOn() {
        AppConfig.showAdult = true;
        AccountFragment tab = accountTab();
        // the Audience Network banner, or the StartApp one that replaces it when it fails to load
        assertEquals(1, tab.adsLayout.getChildCount());
        assertEquals(View.VISIBLE, tab.adsLayout.getVisibility());
    }

    @Test
    public void emailLoginRefusesAWrongPasswordThenSignsIn() {
        register("dung.vo@example.com", "matkhau4");
        LoginActivity login = openLogin();
        device.type("edtEmail", "dung.vo@example.com");
        device.type("edtPassword", "sai-mat-khau");
        device.click("tvLoginAction");
        device.settle(500);
        // A wrong password ends with the failure toast while the screen stays open, its progress
        // dialog is closed and no client is cached.
        assertEquals("Đăng nhập thất bại. Xin thử lại sau", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing() || LoginActivity.getProgressDialog(login).isShowing());
        assertNull(AppConfig.cacheClient);

        device.type("edtPassword", "matkhau4");
        // The second try uses the password field's IME done action instead of the button, which
        // covers the keyboard path.
        login.passwordEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(device.waitFor(login::isFinishing, 10000));
        // The login screen finishes with result code 1001, which is handed to the activity that
        // opened it.
        assertEquals(1001, shadowOf(login).getResultCode());
        assertEquals("dung.vo@example.com", stored().getString("email", null));
        assertFalse(stored().getAll().toString().contains("matkhau4")); // kept, but not as plain text
        assertEquals("dung.vo@example.com", AppConfig.cacheClient.getEmail());

        // the next start: a new process, whose tab signs in with what was kept
        AccountPreferences.instance = null;
        AppConfig.cacheClient = null;
        // With the service signed out as well, the new tab can only get in through the kept e-mail
        // and the password as it was stored.
        FirebaseAuth.getInstance().signOut();
        AccountFragment tab = accountTab();
        assertTrue(device.waitFor(() -> tab.nameLayout.getVisibility() == View.VISIBLE, 10000));
        assertEquals("dung.vo", tab.nameText.getText().toString());
    }

    @Test
    public void registeredAccountCanLogIn() {
        LoginActivity login = openLogin();
        // tvGoRegister swaps the login layout for the register layout inside the same activity.
        device.click("tvGoRegister");
        assertEquals(View.VISIBLE, login.registerLayout.getVisibility());
        device.type("edtEmailRegister", "em.hoang@example.com");
        device.type("edtPasswordRegister", "matkhau5");
        login.passwordRegisterEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        device.settle(500);
        assertEquals(login.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
        // After registering, the screen returns to the login form with the new address already
        // filled in, so only the password is typed.
        assertEquals(View.VISIBLE, login.loginLayout.getVisibility());
        assertEquals("em.hoang@example.com", login.emailEdit.getText().toString());
        device.type("edtPassword", "matkhau5");
        device.click("tvLoginAction");
        assertTrue(device.waitFor(login::isFinishing, 10000));
        assertEquals(1001, shadowOf(login).getResultCode());
    }

    /** The Facebook row: the SDK's login is answered by the device's Facebook app with its account's token. */
    @Test
    public void facebookRowSignsInWithTheDevicesAccountThenLogsOut() {
        AccountFragment tab = signInFromTheTab("loginFacebook");
        assertEquals(View.VISIBLE, tab.nameLayout.getVisibility());
        assertEquals(Host.FACEBOOK_ID, AccessToken.getCurrentAccessToken().getUserId());
        // The token kept under the facebook key equals the SDK's current token; the auto-login
        // test below starts from that key.
        assertEquals(AccessToken.getCurrentAccessToken().getToken(), stored().getString("facebook", null));
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());

        tab.logoutText.performClick();
        device.settle(300);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Logout must also clear the SDK's current token, not only the service user.
        assertNull(AccessToken.getCurrentAccessToken());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(View.VISIBLE, tab.loginText.getVisibility());
    }

    /** The Google row: Play services' client signs out, then its account chooser picks the device's account. */
    @Test
    public void googleRowSignsInWithTheDevicesAccount() {
        AccountFragment tab = signInFromTheTab("loginGoogle");
        // The last intent sent out of the app is the Play services sign-in request, so the Google
        // row went through the chooser.
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", device.outside().get(device.outside().size() - 1).getAction());
        assertEquals(Host.GOOGLE_NAME, tab.nameText.getText().toString());
        assertEquals(Host.GOOGLE_EMAIL, AppConfig.cacheClient.getEmail());
        // Only the presence of the google key is checked, since its value comes from Play
        // services.
        assertNotNull(stored().getString("google", null));
    }

    /** A sign-in that the chooser or the Facebook app gives up closes the loading dialog with a toast. */
    @Test
    public void cancelledSignInsCloseTheLoadingDialog() {
        LoginActivity login = openLogin();
        // The dialog is shown by hand so the test can see onActivityResult close it; no sign-in is
        // started.
        login.progressDialog.show();
        // The first result carries a Google sign-in status of SIGN_IN_CANCELLED. The second, with
        // request code 64206 and no data, takes the other branch and shows a different toast.
        login.onActivityResult(2468, Activity.RESULT_CANCELED, new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        assertFalse(login.progressDialog.isShowing());
        assertEquals("Đăng nhập không thành công. Vui lòng thử lại sau", ShadowToast.getTextOfLatestToast());

        login.progressDialog.show();
        login.onActivityResult(64206, Activity.RESULT_CANCELED, null);
        assertFalse(login.progressDialog.isShowing());
        assertEquals("Đăng nhập thất bại. Xin thử lại sau", ShadowToast.getTextOfLatestToast());
        // Neither cancel finishes the screen, so the user can try again.
        assertFalse(login.isFinishing());
    }

    @Test
    public void resetPasswordMailsARegisteredAddress() {
        register("giang.do@example.com", "matkhau6");
        openLogin();
        device.click("tvForgetPassword");
        Dialog dialog = ShadowDialog.getLatestDialog();
        device.type("edtEmail", "giang.do@example.com");
        device.click("tvOK");
        device.settle(300);
        assertEquals("Đã gửi email đặt lại mật khẩu. Vui lòng kiểm tra hộp thư", ShadowToast.getTextOfLatestToast());
        // A sent reset mail closes the dialog; a failed one leaves it open, as
        // formChecksAndRefusals checks.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eyeIconsShowAndHideThePasswords() {
        LoginActivity login = openLogin();
        assertTrue(login.passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod);
        device.click("ivShowPassLogin");
        // A null transformation shows the password as typed. The icon is ic_eye while the password
        // is visible and ic_eye_gray while it is hidden.
        assertNull(login.passwordEdit.getTransformationMethod());
        assertEquals(R.drawable.ic_eye, icon(login.showPassLoginButton));
        device.click("ivShowPassLogin");
        assertTrue(login.passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.ic_eye_gray, icon(login.showPassLoginButton));

        device.click("tvGoRegister");
        // The register form has its own toggle and field, so it is checked separately.
        device.click("ivShowPass");
        assertNull(login.passwordRegisterEdit.getTransformationMethod());
        assertEquals(R.drawable.ic_eye, icon(login.showPassButton));
    }

    // ---- rules, branches and error paths ----

    /**
     * A refused stored password leaves the login prompt; a kept Facebook token comes before a Google one. A user
     * without name or e-mail shows as "Ẩn danh"; a Google account shows its name and picture.
     */
    @Test
    public void autoLoginFallsBackThroughTheStoredProviders() {
        register("hai.bui@example.com", "matkhau7");
        // The kept password differs from the registered one, so the first auto-login is refused
        // and the tab falls back to the login prompt.
        keep("hai.bui@example.com", "doi-roi");
        AccountFragment tab = accountTab();
        assertTrue(device.waitFor(() -> tab.loadingBar.getVisibility() == View.GONE, 10000));
        assertEquals(View.VISIBLE, tab.loginText.getVisibility());
        assertNull(AppConfig.cacheClient);

        // A current Facebook token and kept facebook and google entries make the tab sign in
        // through Facebook, whose user has neither name nor e-mail.
        AccessToken.setCurrentAccessToken(facebookToken("tok-fb-7"));
        String picture = System.getProperty("animetv.site") + "/ahtv/img/robot-thep-xanh.png";
        // commit, not apply, so the entries are written before the new tab reads them.
        stored().edit().clear().putString("facebook", "tok-fb-7").putString("google", googleIdToken("g-7", "Khoa", picture)).commit();
        AccountFragment second = accountTab();
        assertTrue(device.waitFor(() -> second.nameLayout.getVisibility() == View.VISIBLE, 10000));
        assertEquals("Ẩn danh", second.nameText.getText().toString());

        AppConfig.cacheClient = null;
        // With the facebook key removed and the client cleared, auto-login uses the google token,
        // so its name Khoa is shown.
        stored().edit().remove("facebook").commit();
        AccountFragment third = accountTab();
        assertTrue(device.waitFor(() -> third.nameLayout.getVisibility() == View.VISIBLE, 10000));
        assertEquals("Khoa", third.nameText.getText().toString());
        // the account's picture was fetched (Picasso's own drawable only ever holds a loaded picture)
        assertTrue(device.waitFor(() -> third.avatarView.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"), 10000));
        Bitmap avatar = ((BitmapDrawable) third.avatarView.getDrawable()).getBitmap();
        assertEquals(avatar.getWidth(), avatar.getHeight());
    }

    /** The avatar opens login when signed out and the logout question when signed in; "no" keeps the account. */
    @Test
    public void avatarLeadsToLoginOrLogoutAndNoKeepsTheAccount() {
        AccountFragment tab = accountTab();
        tab.avatarView.performClick();
        device.settle(500);
        assertTrue(device.current() instanceof LoginActivity);
        // ivBack leaves login without signing in, so the tab keeps its login prompt.
        device.click("ivBack");
        assertTrue(device.current() instanceof MainActivity);
        assertEquals(View.VISIBLE, tab.loginText.getVisibility());

        // Setting the cached client directly makes the tab treat the user as signed in, so the
        // avatar now asks about logout.
        AppConfig.cacheClient = new CacheClient("u-8", "Linh", "linh@example.com", null);
        tab.avatarView.performClick();
        device.settle(300);
        // The negative answer closes the question and must leave the same client cached.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("u-8", AppConfig.cacheClient.getId());
    }

    /** No banner while ads are off (donation reward), nor in the first days after install. */
    @Test
    public void accountBannerStaysAwayWithoutAdsOrInTheFirstDays() {
        AccountFragment tab = accountTab();
        assertEquals(View.GONE, tab.adsLayout.getVisibility());

        AppConfig.showAdult = true;
        // Setting the first install time to now puts the app in its first days, so no banner is
        // added even with ads on.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).firstInstallTime = System.currentTimeMillis();
        AccountFragment fresh = accountTab();
        assertEquals(0, fresh.adsLayout.getChildCount());
    }

    /** The forms check their fields before anything is sent; a taken address or an unknown one is refused. */
    @Test
    public void formChecksAndRefusals() {
        register("khanh.ly@example.com", "matkhau9");
        LoginActivity login = openLogin();
        device.click("tvLoginAction");
        // Empty fields each get an error and no progress dialog opens, so nothing is sent.
        assertEquals("Chưa điền thông tin", login.emailEdit.getError().toString());
        assertEquals("Chưa điền thông tin", login.passwordEdit.getError().toString());
        assertFalse(LoginActivity.getProgressDialog(login).isShowing());

        device.click("tvGoRegister");
        device.type("edtEmailRegister", "khanh.ly");
        // khanh.ly has no domain and 12345 has five characters, one short of six, so both register
        // fields are refused before anything is sent.
        device.type("edtPasswordRegister", "12345");
        device.click("tvRegisterAction");
        assertEquals(login.getString(R.string.invalid_email), login.emailRegisterEdit.getError().toString());
        assertEquals(login.getString(R.string.least_six_char), login.passwordRegisterEdit.getError().toString());
        assertFalse(LoginActivity.getProgressDialog(login).isShowing());

        device.type("edtEmailRegister", "khanh.ly@example.com");
        device.type("edtPasswordRegister", "123456");
        device.click("tvRegisterAction");
        device.settle(300);
        // Valid input with the address already registered above is refused by the service and
        // keeps the register form open; back then returns to login.
        assertEquals("Đăng ký thất bại. Xin thử lại sau", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, login.registerLayout.getVisibility());
        device.click("ivBack");
        assertEquals(View.VISIBLE, login.loginLayout.getVisibility());
        assertFalse(login.isFinishing());

        device.click("tvForgetPassword");
        Dialog dialog = ShadowDialog.getLatestDialog();
        device.click("tvOK");
        // The reset dialog's own edtEmail field gets the mandatory error when it is left empty.
        assertEquals(login.getString(R.string.mandatory), ((EditText) dialog.findViewById(R.id.edtEmail)).getError().toString());
        device.type("edtEmail", "nobody@example.com");
        device.click("tvOK");
        device.settle(300);
        assertEquals("Gửi email thất bại. Xin thử lại sau", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    // ---- helpers ----

    private AccountFragment accountTab() {
        // Each call opens a new MainActivity, so every call gets a fresh AccountFragment with its
        // own start-up sign-in.
        MainActivity main = (MainActivity) device.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AccountFragment) return (AccountFragment) f;
        }
        throw new AssertionError("no account tab");
    }

    /** The tab's "Đăng nhập", then that row of the login screen: back on the tab once signed in. */
    private AccountFragment signInFromTheTab(String row) {
        AccountFragment tab = accountTab();
        tab.loginText.performClick();
        device.settle(500);
        device.click(row);
        assertTrue(device.waitFor(() -> device.current() instanceof MainActivity, 10000));
        return tab;
    }

    private LoginActivity openLogin() {
        return (LoginActivity) device.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    private static SharedPreferences stored() {
        // The file from which the tests read the keys the app keeps: email, facebook and google.
        return RuntimeEnvironment.getApplication().getSharedPreferences("AnimeTVAccount", Context.MODE_PRIVATE);
    }

    /** An e-mail account kept on the device, as the app's own store keeps it at login. */
    private static void keep(String email, String password) {
        // A bare activity supplies the context; writing through AccountPreferences stores the
        // password the way the app itself does.
        AccountPreferences kept = new AccountPreferences(Robolectric.buildActivity(Activity.class).get());
        kept.setEmail(email);
        kept.setPassword(password);
    }

    /** An account that exists on the sign-in service (as if made on another device). */
    private void register(String email, String password) {
        // settle lets account creation finish before signOut, so the test starts signed out with
        // the account in place.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password);
        device.settle(200);
        FirebaseAuth.getInstance().signOut();
    }

    private void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        device.settle(300);
    }

    private static int icon(ImageView view) {
        // The resource id the drawable was created from, for comparing with R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static AccessToken facebookToken(String token) {
        // Expires 3600000 ms, one hour, after now, so the token is still valid throughout the
        // test.
        return new AccessToken(token, RuntimeEnvironment.getApplication().getString(R.string.facebook_app_id), "fb-" + token,
                Collections.singleton("public_profile"), null, null, new Date(System.currentTimeMillis() + 3600000L), null, null);
    }

    private static String googleIdToken(String subject, String name, String picture) {
        // JSON web token claims: sub, name, picture, and exp in seconds one hour ahead.
        String claims = "{\"sub\":\"" + subject + "\",\"name\":\"" + name + "\",\"picture\":\"" + picture + "\",\"exp\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
        // Header and claims as unpadded URL-safe Base64 joined by dots, followed by a fixed third
        // segment in the signature place.
        return Base64.encodeToString("{\"alg\":\"RS256\"}".getBytes(), flags) + "."
                + Base64.encodeToString(claims.getBytes(java.nio.charset.StandardCharsets.UTF_8), flags) + ".c2ln";
    }
}
