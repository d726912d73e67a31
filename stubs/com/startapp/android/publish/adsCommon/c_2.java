// Stand-in for com.startapp.android.publish.adsCommon.c_2 (StartApp SDK internal, not served): a verification script
// of an ad, whose URL d() gives (HtmlScriptTask loads it into the ad session's WebView).
package com.startapp.android.publish.adsCommon;

import java.net.URL;

public final class c_2 {
    private final URL url;

    public c_2(URL url) {
        this.url = url;
    }

    public URL d() {
        return url;
    }
}
