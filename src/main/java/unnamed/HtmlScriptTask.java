/*
 * WebView session that loads an HTML string into a new JavaScript-enabled WebView and then adds
 * each listed script by its source. start registers the WebView with the superclass through
 * setWebView before any injection. finish clears the field and schedules a WebViewDestroyer that
 * receives this task.
 */
package unnamed;

import android.os.Handler;
import android.webkit.WebView;

import com.startapp.android.publish.adsCommon.c_2;

import java.util.List;

public final class HtmlScriptTask extends WebViewSession {

    public final String html;
    public WebView webView;
    public List<c_2> scripts;

    public HtmlScriptTask(List<c_2> scripts, String html) {
        this.scripts = scripts;
        this.html = html;
    }

    @Override
    public final void start() {
        super.start();
        this.webView = new WebView(ContextProvider.getInstance().getContext());
        this.webView.getSettings().setJavaScriptEnabled(true);
        setWebView(webView);
        BrowserController.getInstance();
        BrowserController.injectScript(webView, html);
        for (c_2 script : scripts) {
            // A script whose d() is null has no source and is skipped. Otherwise its external form
            // replaces %SCRIPT_SRC% in a snippet that appends a script element to the page body.
            String scriptSrc = script.d() != null ? script.d().toExternalForm() : null;
            BrowserController.getInstance();
            if (scriptSrc != null) {
                BrowserController.injectScript(webView, "var script=document.createElement('script');script.setAttribute(\"type\",\"text/javascript\");script.setAttribute(\"src\",\"%SCRIPT_SRC%\");document.body.appendChild(script);"
                        .replace("%SCRIPT_SRC%", scriptSrc));
            }
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // Destruction is delayed by 2000 ms through a Handler, which needs a Looper on the calling
        // thread.
        new Handler().postDelayed(new WebViewDestroyer(this), 2000);
        this.webView = null;
    }

    public static WebView getWebView(HtmlScriptTask scriptTask) {
        return scriptTask.webView;
    }
}
