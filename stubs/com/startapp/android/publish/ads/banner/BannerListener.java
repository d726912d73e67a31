// Stand-in for com.startapp.android.publish.ads.banner.BannerListener (StartApp SDK, not served).
package com.startapp.android.publish.ads.banner;

import android.view.View;

public interface BannerListener {
    void onReceiveAd(View banner);

    void onFailedToReceiveAd(View banner);

    void onClick(View banner);
}
