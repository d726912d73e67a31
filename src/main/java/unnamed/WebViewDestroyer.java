/*
 * A runnable that destroys the WebView read from the HtmlScriptTask at construction, not at run
 * time.
 */
package unnamed;

import android.webkit.WebView;

public final class WebViewDestroyer implements Runnable {
    public HtmlScriptTask owner;
    public WebView webView;

    public WebViewDestroyer(HtmlScriptTask owner) {
        this.owner = owner;
        this.webView = HtmlScriptTask.getWebView(owner);
    }

    @Override
    public final void run() {
        this.webView.destroy();
    }
}
