/*
 * Listens for ad events on a banner placed in adLayout. A successful load makes the layout
 * visible. A load error hands the same activity and layout to AppUtils.loadStartAppBanner as a
 * fallback. Clicks and impression logs are ignored.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public final class AdBannerListener implements AdListener {

    public final Activity activity;
    public final LinearLayout adLayout;

    public AdBannerListener(Activity activity, LinearLayout adLayout) {
        this.activity = activity;
        this.adLayout = adLayout;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        adLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Ad ad, AdError error) {
        AppUtils.loadStartAppBanner(activity, adLayout);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
