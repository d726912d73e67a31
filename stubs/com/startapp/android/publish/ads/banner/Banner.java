// Stand-in for com.startapp.android.publish.ads.banner.Banner (StartApp SDK, not served): a plain 50 dp banner with a
// label in place of an ad (no network). Once on screen it reports the ad received, or failed when the SDK was not
// initialised, to its BannerListener, and each tap as a click.
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppSDK;

public class Banner extends FrameLayout {
    private final BannerListener listener;

    public Banner(Activity activity, BannerListener listener) {
        super(activity);
        this.listener = listener;
        TextView label = new TextView(activity);
        label.setText("Quảng cáo");
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density)));
        setOnClickListener(v -> listener.onClick(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (StartAppSDK.getAppId() != null) {
            listener.onReceiveAd(this);
        } else {
            listener.onFailedToReceiveAd(this);
        }
    }
}
