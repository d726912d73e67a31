/*
 * Static facade over one shared AdsManager; showAd hands it the application context rather than
 * the caller's, and getVersion returns a fixed string.
 */
package unnamed;

import android.content.Context;

public final class StartAppHelper {
    public static AdsManager adInstance = new AdsManager();

    public static String getVersion() {
        return "1.2.0-Startapp";
    }

    public static boolean showAd(String tag, Context context) {
        return adInstance.showAd(tag, context.getApplicationContext());
    }

    public static boolean isReady() {
        return adInstance.isReady();
    }
}
