/*
 * Shows the banner container once the ad loads. On a load error it logs the message and code and
 * passes the same activity and container to AppUtils.loadStartAppBanner as a fallback. Clicks and
 * impressions are ignored.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public final class FacebookAdListener implements AdListener {

    public final Activity activity;
    public final LinearLayout adContainer;

    public FacebookAdListener(Activity activity, LinearLayout adContainer) {
        this.activity = activity;
        this.adContainer = adContainer;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        AppUtils.logError("onError Facebbok: " + adError.getErrorMessage() + " | " + adError.getErrorCode());
        AppUtils.loadStartAppBanner(activity, adContainer);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }
    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
