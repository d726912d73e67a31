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
import android.os.Environment;
import android.speech.RecognizerIntent;

import com.facebook.ads.internal.ipc.AdsMessengerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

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
 */
public final class Host {
    /** The speech recognizer app of the device. */
    public static final ComponentName RECOGNIZER = new ComponentName("speech.app", "speech.app.Recognizer");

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
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo video = new ShadowMediaPlayer.MediaInfo(24 * 60000, 0);
            video.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return video;
        });
        for (ProviderInfo p : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(p.name), p.authority);
        }
        // no Play services process here to hand out an advertising id: its binding is refused
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        ComponentName ads = new ComponentName(app, AdsMessengerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(ads,
                Robolectric.buildService(AdsMessengerService.class).create().get().onBind(new Intent().setComponent(ads)));
    }
}
