// Stand-in for the WebView bridge of StartApp's embedded Open Measurement SDK (not served): runs a script in a
// WebView by loading it as a javascript: URL on the main thread (WebViewLoadTask).
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

public final class BrowserController {
    private static final BrowserController INSTANCE = new BrowserController();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static BrowserController getInstance() {
        return INSTANCE;
    }

    public static void injectScript(WebView webView, String script) {
        if (webView != null && !TextUtils.isEmpty(script)) {
            INSTANCE.handler.post(new WebViewLoadTask(INSTANCE, webView, "javascript: " + script));
        }
    }
}
