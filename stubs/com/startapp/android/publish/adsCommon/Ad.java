// Stand-in for com.startapp.android.publish.adsCommon.Ad (StartApp SDK, not served): the base of the SDK's ads, as
// handed to the ad listeners.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public abstract class Ad {
    protected final Context context;

    protected Ad(Context context) {
        this.context = context;
    }
}
