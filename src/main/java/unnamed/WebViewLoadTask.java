/*
 * Runnable that loads its stored URL into the given WebView when run, so the load can be handed to
 * another thread or queue.
 */
package unnamed;

import android.webkit.WebView;

public final class WebViewLoadTask implements Runnable {
    public BrowserController browser;
    public String url;
    public WebView webView;

    public WebViewLoadTask(BrowserController browserController, WebView webView, String str) {
        this.browser = browserController;
        this.webView = webView;
        this.url = str;
    }

    @Override
    public final void run() {
        this.webView.loadUrl(this.url);
    }
}
