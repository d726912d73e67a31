// Stand-in for the ad-session state publisher of StartApp's embedded Open Measurement SDK (not served): holds an ad
// session's WebView and, between start() and finish(), passes the session's states into it as calls of the page's
// omidBridge script.
package unnamed;

import android.webkit.WebView;

public class WebViewSession {
    private WebView webView;
    private boolean started;

    public void start() {
        started = true;
    }

    public void finish() {
        started = false;
        webView = null;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    private void call(String function, Object... args) {
        StringBuilder script = new StringBuilder("omidBridge.").append(function).append('(');
        for (int i = 0; i < args.length; i++) {
            script.append(i > 0 ? "," : "").append(args[i]);
        }
        if (started) {
            BrowserController.injectScript(webView, script.append(')').toString());
        }
    }

    /** The view tree of a visible session. */
    public void onResult(String state, double timestamp) {
        call("setNativeViewHierarchy", state, timestamp);
    }

    /** The root-only state of a hidden session. */
    public void handle(String state, double timestamp) {
        onResult(state, timestamp);
    }

    public void setDeviceVolume(float volume) {
        call("setDeviceVolume", volume);
    }

    public void setScreenOn(boolean on) {
        call("setState", on ? "'foregrounded'" : "'backgrounded'");
    }
}
