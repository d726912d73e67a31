// Stand-in for com.startapp.android.publish.adsCommon.StartAppSDK (StartApp SDK, not served): keeps the app id that
// init() registers; until then StartAppAd and Banner have no ad to give. The ads are plain local ones (no network);
// return ads are not part of this stand-in.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK {
    private static String appId;

    public static void init(Activity activity, String appId, boolean returnAdsEnabled) {
        StartAppSDK.appId = appId;
    }

    /** Null before init(). */
    public static String getAppId() {
        return appId;
    }
}
