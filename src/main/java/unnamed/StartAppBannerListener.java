package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.startapp.android.publish.ads.banner.BannerListener;

/**
 * The fallback banner's listener: the container is shown once a banner has loaded and hidden when
 * none could be loaded.
 */
public final class StartAppBannerListener implements BannerListener {
    public final LinearLayout adLayout;

    public StartAppBannerListener(LinearLayout adLayout) {
        this.adLayout = adLayout;
    }

    @Override
    public void onReceiveAd(View banner) {
        adLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailedToReceiveAd(View banner) {
        AppUtils.logError("onFailedToReceiveAd StartApp");
        adLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View banner) {
        AppUtils.logError("StartApp banner clicked!");
    }
}
