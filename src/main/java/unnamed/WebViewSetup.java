package unnamed;

import android.annotation.SuppressLint;
import android.webkit.WebView;

/**
 * Turns JavaScript on for the given WebView before handing it to the session (setWebView).
 */

public final class WebViewSetup extends WebViewSession {

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewSetup(WebView webView) {
        // A null WebView skips the JavaScript step but is still passed to setWebView.
        if (webView != null) {
            if (!webView.getSettings().getJavaScriptEnabled())
                webView.getSettings().setJavaScriptEnabled(true);
        }
        setWebView(webView);
    }
}
