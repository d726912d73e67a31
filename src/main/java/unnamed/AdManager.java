package unnamed;

import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.vit.animetv.R;

/**
 * The app's one Audience Network interstitial (placement R.string.fan_interstitial). It is
 * requested only while ads are on (AppConfig.showAdult), like the banners; FacebookInterstitialListener
 * logs its events.
 */
public class AdManager {
    public static AdManager instance;
    public Context context;
    public InterstitialAd interstitialAd;

    public AdManager(Context context) {
        this.context = context;
    }

    /**
     * One manager per process, kept on the application context so no screen is held by it.
     */
    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Creates the interstitial if there is none (at start or after destroyAd) and requests an ad
     * unless one is already loaded.
     */
    public void initAds() {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.fan_interstitial));
            interstitialAd.setAdListener(new FacebookInterstitialListener(this));
        }
        if (AppConfig.showAdult && !interstitialAd.isAdLoaded()) {
            interstitialAd.loadAd();
        }
    }

    /**
     * Shows the interstitial when one is ready; otherwise requests one for the next call.
     */
    public void showAdOrLoad() {
        if (AppConfig.showAdult && isAdReady()) {
            interstitialAd.show();
        } else {
            initAds();
        }
    }

    public boolean isAdReady() {
        return interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated();
    }

    public void destroyAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
}
