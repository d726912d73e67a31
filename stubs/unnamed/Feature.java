// Stand-in for an ad session of StartApp's embedded Open Measurement SDK (not served): its id, the ad view it
// measures, the views that cover the ad on purpose (friendly obstructions) and the publisher of its states.
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class Feature {
    private final String id;
    private final View adView;
    private final WebViewSession publisher;
    public final List<View> obstructions = new ArrayList<>();

    public Feature(String id, View adView, WebViewSession publisher) {
        this.id = id;
        this.adView = adView;
        this.publisher = publisher;
    }

    public String getName() {
        return id;
    }

    public String getKey() {
        return id;
    }

    public View getAdView() {
        return adView;
    }

    public WebViewSession getHandler() {
        return publisher;
    }

    public WebViewSession getStatePublisher() {
        return publisher;
    }

    public WebViewSession getStateController() {
        return publisher;
    }
}
