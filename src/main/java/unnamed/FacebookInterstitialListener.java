/*
 * Interstitial ad listener whose callbacks only write a log line through AppUtils.logError, for
 * load, failure, display, dismissal, click and impression. It keeps an AdManager reference that
 * none of the callbacks use.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitialListener implements InterstitialAdListener {
    public final AdManager host;

    public FacebookInterstitialListener(AdManager adManager) {
        this.host = adManager;
    }

    @Override
    public void onAdClicked(Ad ad) {
        AppUtils.logError("Interstitial ad clicked!");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The text comes from the AdError; the failure is only logged and nothing is retried here.
        AppUtils.logError("Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        AppUtils.logError("Interstitial ad dismissed.");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        AppUtils.logError("Interstitial ad displayed.");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        AppUtils.logError("Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        AppUtils.logError("Interstitial ad impression logged!");
    }
}
