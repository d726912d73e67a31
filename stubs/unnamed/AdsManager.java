// Stand-in for the activation entry of StartApp's embedded Open Measurement SDK (not served; Omid.activate/isActive):
// activation for a compatible version keeps the application context for the SDK's parts; also the SDK's clock.
package unnamed;

import android.content.Context;

public final class AdsManager {
    private boolean active;

    /** Milliseconds of the monotonic clock. */
    public static double currentTime() {
        return System.nanoTime() / 1e6;
    }

    /** Activates for a caller built against `version` (same major version as this SDK); true once active. */
    public boolean showAd(String version, Context context) {
        String major = StartAppHelper.getVersion().substring(0, StartAppHelper.getVersion().indexOf('.') + 1);
        if (!active && version.startsWith(major)) {
            ContextProvider.getInstance().setContext(context);
            ScreenStateMonitor.getInstance().setContext(context);
            active = true;
        }
        return active;
    }

    public boolean isReady() {
        return active;
    }
}
