package com.dravato.datota.animetv.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.speech.RecognizerIntent;
import android.util.Base64;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.ads.internal.ipc.AdsMessengerService;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

import cn.jzvd.JZMediaManager;
import localsite.SiteServer;

/**
 * Host side, what a device gives the app before its first screen: the content providers of the
 * manifest are created (the SDKs' init providers), the Audience Network's own service answers its
 * binding as its process would, and the local site server of stubs/ runs in this process with the
 * settings that point the app at it (SiteServer sets animetv.site and the http and https proxies, so
 * that nothing leaves this machine). A speech recognizer app is installed, external storage is mounted, and the media layer (Robolectric's
 * media player) opens the site's video files: each lasts 24 minutes and shows its first frame at once.
 * Each start is a new process for the video player library too: its statics start afresh.
 * Google Play services binds its sign-in service, and with the Facebook app it answers the app's sign-in
 * requests for the device's accounts (answer). The system's key store (DeviceKeyStore) keeps the app's keys.
 */
public final class Host {
    /** The speech recognizer app of the device. */
    public static final ComponentName RECOGNIZER = new ComponentName("speech.app", "speech.app.Recognizer");
    /** The device's Google account, the one Play services' account chooser offers: e-mail, name, account id. */
    public static final String GOOGLE_EMAIL = "lan.tran@example.com", GOOGLE_NAME = "Trần Lan", GOOGLE_ID = "110248163264128";
    /** The device's Facebook account, the one the Facebook app is signed in to: e-mail, name, user id. */
    public static final String FACEBOOK_EMAIL = "minh.vo@example.com", FACEBOOK_NAME = "Võ Minh", FACEBOOK_ID = "100012345678901";

    private Host() {
    }

    @SuppressWarnings("unchecked")
    public static void start() throws Exception {
        // one server for the JVM: each Robolectric sandbox loads SiteServer anew, but the settings are global
        if (System.getProperty("animetv.site") == null) SiteServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(RECOGNIZER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(RECOGNIZER, new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
        JZMediaManager.setCurrentDataSource(null);
        JZMediaManager.savedSurfaceTexture = null;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DeviceKeyStore.install();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo video = new ShadowMediaPlayer.MediaInfo(24 * 60000, 0);
            video.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return video;
        });
        for (ProviderInfo p : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(p.name), p.authority);
        }
        // Play services hands out no advertising id here: its binding is refused
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // Play services' sign-in service: its broker hands it out, and it signs out or revokes as asked
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.auth.api.signin.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "com.google.android.gms.auth.api.signin.SignInService"),
                new IGmsServiceBroker.Stub() {
                    @Override
                    public void getService(IGmsCallbacks callbacks, GetServiceRequest request) throws RemoteException {
                        callbacks.onPostInitComplete(ConnectionResult.SUCCESS, signInService(), null);
                    }
                });
        ComponentName ads = new ComponentName(app, AdsMessengerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(ads,
                Robolectric.buildService(AdsMessengerService.class).create().get().onBind(new Intent().setComponent(ads)));
    }

    /** ISignInService: a sign-out (103) or revoke (102) call is answered on its callbacks, same code, with success. */
    private static IBinder signInService() {
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (code != 102 && code != 103) return super.onTransact(code, data, reply, flags);
                data.enforceInterface(getInterfaceDescriptor());
                IBinder callbacks = data.readStrongBinder();
                Parcel status = Parcel.obtain();
                status.writeInterfaceToken(callbacks.getInterfaceDescriptor());
                status.writeInt(1);
                Status.RESULT_SUCCESS.writeToParcel(status, 0);
                callbacks.transact(code, status, Parcel.obtain(), 0);
                reply.writeNoException();
                return true;
            }
        };
        service.attachInterface(null, "com.google.android.gms.auth.api.signin.internal.ISignInService");
        return service;
    }

    /**
     * What another app of the device answers, at once, to a request that the app starts for a result, or null:
     * Play services' account chooser (GOOGLE_SIGN_IN) picks the device's Google account, with an ID token (a JWT of
     * its sub, email and name), and the Facebook app answers the SDK's login (its FacebookActivity) with an
     * access token of the device's Facebook account.
     */
    static Intent answer(Intent request) {
        long now = System.currentTimeMillis() / 1000;
        if ("com.google.android.gms.auth.GOOGLE_SIGN_IN".equals(request.getAction()) && request.getComponent() == null) try {
            int base64 = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
            String claims = new JSONObject().put("sub", GOOGLE_ID).put("email", GOOGLE_EMAIL).put("name", GOOGLE_NAME)
                    .put("iat", now).put("exp", now + 3600).toString();
            String idToken = Base64.encodeToString("{\"alg\":\"RS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8), base64)
                    + "." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8), base64)
                    + "." + Base64.encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8), base64);
            GoogleSignInAccount account = GoogleSignInAccount.zaa(new JSONObject().put("id", GOOGLE_ID).put("tokenId", idToken)
                    .put("email", GOOGLE_EMAIL).put("displayName", GOOGLE_NAME).put("expirationTime", String.valueOf(now + 3600))
                    .put("obfuscatedIdentifier", GOOGLE_ID).put("grantedScopes", new JSONArray().put("openid").put("email").put("profile"))
                    .toString());
            return new Intent().putExtra("signInAccount", ReflectionHelpers.callConstructor(SignInAccount.class,
                    ClassParameter.from(String.class, GOOGLE_EMAIL), ClassParameter.from(GoogleSignInAccount.class, account),
                    ClassParameter.from(String.class, GOOGLE_ID)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (request.getComponent() != null && FacebookActivity.class.getName().equals(request.getComponent().getClassName())) {
            Object login = request.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
            AccessToken token = new AccessToken("EAA" + UUID.randomUUID().toString().replace("-", ""), FacebookSdk.getApplicationId(),
                    FACEBOOK_ID, Collections.singleton("public_profile"), null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                    new Date((now + 60 * 86400) * 1000), new Date(now * 1000), null);
            return new Intent().putExtra("com.facebook.LoginFragment:Result", (android.os.Parcelable) ReflectionHelpers.callStaticMethod(
                    ReflectionHelpers.loadClass(Host.class.getClassLoader(), "com.facebook.login.LoginClient$Result"), "createTokenResult",
                    ClassParameter.from(login.getClass(), login), ClassParameter.from(AccessToken.class, token)));
        }
        return null;
    }
}
