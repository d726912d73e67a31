/*
 * Passes screen on/off events and volume changes on to ad tracking through one shared instance,
 * created on first use. init must run before start or stop, because both use the SessionManager it
 * builds. start registers this object with ScreenStateMonitor, schedules a ViewTracker flush if
 * the screen is already on, and starts the session. stop restarts ViewTracker, unregisters the
 * monitor and stops the session. Each volume change is stored and passed to every Feature that
 * ComponentRegistry lists.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.startapp.android.publish.ads.banner.banner3d.Banner3DSize;

public final  class AdsBannerController implements VolumeListener, ScreenStateMonitor.Listener {

    public final Banner3DSize bannerSize;
    public final AdTimer adTimer;
    public static AdsBannerController instance;
    public SessionManager sessionManager;
    public ComponentRegistry registry;
    public float volume = 0.0F;

    /**
     * new Handler() binds to the calling thread's Looper, so init has to run on a thread that has
     * one.
     */
    public final void init(Context context) {
        ServiceConfig serviceConfig = new ServiceConfig();

        sessionManager = new SessionManager(new Handler(), context, serviceConfig, this);

    }

    public AdsBannerController(Banner3DSize bannerSize, AdTimer adTimer) {
        this.bannerSize = bannerSize;
        this.adTimer = adTimer;
    }


    public static AdsBannerController getInstance(){

        if (instance == null) {
            AdTimer adTimer = new AdTimer();
            Banner3DSize bannerSize = new Banner3DSize();
            instance = new AdsBannerController(bannerSize, adTimer);
        }
        return instance;
    }

    @Override
    public final void onScreenChanged(boolean isScreenOn) {
        if (isScreenOn) {
            ViewTracker.getInstance();
            ViewTracker.scheduleFlush();
        } else {
            ViewTracker.getInstance();
            ViewTracker.cancelPending();
        }
    }

    public final void start() {
        ScreenStateMonitor.getInstance().setListener(this);
        ScreenStateMonitor.getInstance().register();
        if (ScreenStateMonitor.getInstance().isScreenOn()) {
            ViewTracker.getInstance();
            ViewTracker.scheduleFlush();
        }
        this.sessionManager.start();
    }

    public final void stop() {
        ViewTracker.getInstance().restart();
        ScreenStateMonitor.getInstance().unregister();
        this.sessionManager.stop();
    }

    @Override
    public final void onVolumeChanged(float f) {
        this.volume = f;
        // The registry is fetched on the first volume change and reused afterwards.
        if (registry == null) {
            registry = ComponentRegistry.getInstance();
        }
        for (Feature feature : registry.getFeatures()) {
            feature.getStatePublisher().setDeviceVolume(f);
        }
    }

    public final float getVolume() {
        return this.volume;
    }


}
