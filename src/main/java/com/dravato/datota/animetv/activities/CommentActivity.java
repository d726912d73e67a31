/*
 * Shows a Facebook comments plugin for a post URL passed in the launching intent, inside a
 * WebView. onCreate binds the views and reads the url and title extras. With no url it shows a
 * notice and finishes; otherwise it builds the plugin page and loads it with a base URL picked
 * from the configured site domains. CommentWebViewClient drives the progress bar and reacts to the
 * popup-close page. CommentChromeClient answers the page's window-open requests by stacking a
 * second WebView over the comments inside webviewFrame. popupWebView and webviewFrame are shared
 * by those clients and the static accessors, and reloadComments reruns setupWebView on the same
 * WebView.
 */
package com.dravato.datota.animetv.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dravato.datota.animetv.utils.FontTextView;
import com.vit.animetv.R;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.BackClickListener;
import unnamed.CommentReloadListener;
import unnamed.SiteUrls;
import unnamed.RemoveCommentViewRunnable;

public class CommentActivity extends AppCompatActivity {

    public WebView commentsWebView;
    /**
     * Set by CommentChromeClient.onCreateWindow each time the page opens a window, so it holds
     * only the latest popup and is null until the first one.
     */
    public WebView popupWebView;
    public String postUrl;
    public LinearLayout adsBanner;
    public ProgressBar progressBar;
    public FontTextView titleView;
    public ImageView backButton, refreshButton;

    public FrameLayout webviewFrame;
    /**
     * Fallback origin for the generated page; loadIntentExtras resets it to this value and
     * replaces it only when postUrl contains one of the configured domains.
     */
    public String baseUrl = "http://www.nothing.com";
    public Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTransparentStatusBar(this);
        setContentView(R.layout.activity_fb_comments);
        // initViews must run before loadIntentExtras, which writes the title into titleView.
        initViews();

        loadIntentExtras();
        // postUrl stays null when the url extra is missing or reading the intent threw, so both
        // cases end here.
        if (TextUtils.isEmpty(postUrl)) {
            Toast.makeText(this, R.string.fb_chat_notify, Toast.LENGTH_SHORT).show();
            finish();
            overridePendingTransition(R.anim.enter_2, R.anim.exit_2);
        } else {
            // setupWebView needs the postUrl and baseUrl that loadIntentExtras just set.
            setupWebView();
            applyNightTheme();
            setListeners();
            AppUtils.loadFacebookBottomBanner(this, adsBanner);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews() {
        adsBanner = findViewById(R.id.lnAdsBanner);
        backButton = findViewById(R.id.ivBack);
        titleView = findViewById(R.id.tvTitle);
        commentsWebView = findViewById(R.id.commentsView);
        webviewFrame = findViewById(R.id.webview_frame);
        refreshButton = findViewById(R.id.ivRefresh);
        progressBar = findViewById(R.id.progressBar);

        // The refresh button is shown here and wired to CommentReloadListener in setListeners.
        refreshButton.setVisibility(View.VISIBLE);
    }

    public void loadIntentExtras() {
        // Reset first so that a repeated call does not keep a domain matched earlier.
        baseUrl = "http://www.nothing.com";
        try {
            intent = getIntent();
            if (intent != null) {
                if (intent.hasExtra("url")) {
                    postUrl = intent.getStringExtra("url");

                    // Check domain
                    String domain0 = SiteUrls.getDomain0();
                    String domain = SiteUrls.getDomain();
                    String domain1 = SiteUrls.getTopChartMovie();
                    String domain2 = SiteUrls.getTopAnimeDomain();
                    String domain3 = SiteUrls.getConfigDomain3();
                    String domain4 = SiteUrls.getConfigDomain4();
                    String domain5 = SiteUrls.getConfigDomain5();
                    String domain6 = SiteUrls.getConfigDomain6();
                    String domain8 = SiteUrls.getConfigDomain8();
                    String domain9 = SiteUrls.getConfigDomain9();
                    String domain13 = SiteUrls.getConfigDomain13();
                    String domain15 = SiteUrls.getConfigAnime15();
                    String domain21 = SiteUrls.getDomain21();
                    String domain22 = SiteUrls.getDomain22();
                    String domain23 = SiteUrls.getDomain23();
                    String domain24 = SiteUrls.getDomain24();

                    // The checks run in a fixed order, null domains are skipped, and the first
                    // domain found anywhere in postUrl wins, path or query included. For example,
                    // if postUrl contains both the getDomain and getDomain0 values, baseUrl
                    // becomes the getDomain value. If none match, baseUrl keeps the fallback.
                    AppUtils.logError("baseUrl_1: " + baseUrl);
                    if ((domain != null) && (postUrl.contains(domain))) {
                        baseUrl = domain;
                        AppUtils.logError("baseUrl_2: " + baseUrl);
                    } else if ((domain0 != null) && (postUrl.contains(domain0))) {
                        baseUrl = domain0;
                        AppUtils.logError("domain0: " + baseUrl);
                    } else if ((domain1 != null) && (postUrl.contains(domain1))) {
                        baseUrl = domain1;
                        AppUtils.logError("domainTop: " + baseUrl);
                    } else if ((domain2 != null) && (postUrl.contains(domain2))) {
                        baseUrl = domain2;
                        AppUtils.logError("domain2: " + baseUrl);
                    } else if ((domain3 != null) && (postUrl.contains(domain3))) {
                        baseUrl = domain3;
                        AppUtils.logError("domain3: " + baseUrl);
                    } else if ((domain4 != null) && (postUrl.contains(domain4))) {
                        baseUrl = domain4;
                        AppUtils.logError("domain4: " + baseUrl);
                    } else if ((domain5 != null) && (postUrl.contains(domain5))) {
                        baseUrl = domain5;
                        AppUtils.logError("domain5: " + baseUrl);
                    } else if ((domain6 != null) && (postUrl.contains(domain6))) {
                        baseUrl = domain6;
                        AppUtils.logError("domain6: " + baseUrl);
                    } else if ((domain8 != null) && (postUrl.contains(domain8))) {
                        baseUrl = domain8;
                        AppUtils.logError("domain8: " + baseUrl);
                    } else if ((domain9 != null) && (postUrl.contains(domain9))) {
                        baseUrl = domain9;
                        AppUtils.logError("domain9: " + baseUrl);
                    } else if ((domain13 != null) && (postUrl.contains(domain13))) {
                        baseUrl = domain13;
                        AppUtils.logError("domain13: " + baseUrl);
                    } else if ((domain15 != null) && (postUrl.contains(domain15))) {
                        baseUrl = domain15;
                        AppUtils.logError("domain15: " + baseUrl);
                    } else if ((domain21 != null) && (postUrl.contains(domain21))) {
                        baseUrl = domain21;
                        AppUtils.logError("domain21: " + baseUrl);
                    } else if ((domain22 != null) && (postUrl.contains(domain22))) {
                        baseUrl = domain22;
                        AppUtils.logError("domain22: " + baseUrl);
                    } else if ((domain23 != null) && (postUrl.contains(domain23))) {
                        baseUrl = domain23;
                        AppUtils.logError("domain23: " + baseUrl);
                    } else if ((domain24 != null) && (postUrl.contains(domain24))) {
                        baseUrl = domain24;
                        AppUtils.logError("domain24: " + baseUrl);
                    }
                }

                AppUtils.logError("baseUrl: " + baseUrl);
                AppUtils.logError("postUrl: " + postUrl);

                // The title is set only when the extra is present; any exception in this method is
                // swallowed, leaving fields as they were when it was thrown.
                if (intent.hasExtra("title"))
                    titleView.setText(intent.getStringExtra("title"));
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Called from onCreate and again by reloadComments, so each call attaches fresh clients and
     * regenerates and reloads the whole page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        commentsWebView.setWebViewClient(new CommentWebViewClient());
        commentsWebView.setWebChromeClient(new CommentChromeClient());
        commentsWebView.getSettings().setJavaScriptEnabled(true);
        commentsWebView.getSettings().setAppCacheEnabled(true);

        commentsWebView.getSettings().setDomStorageEnabled(true);
        // Together with multiple-window support, this routes the page's window-open calls to
        // CommentChromeClient.onCreateWindow.
        commentsWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        commentsWebView.getSettings().setSupportMultipleWindows(true);
        commentsWebView.getSettings().setSupportZoom(false);
        commentsWebView.getSettings().setBuiltInZoomControls(false);

        CookieManager.getInstance().setAcceptCookie(true);
        // Mixed-content mode and the third-party cookie setting exist only from API 21, hence the
        // version check.
        if (Build.VERSION.SDK_INT >= 21) {
            commentsWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(commentsWebView, true);
        }

        // Use fb comment
        String html = "<!doctype html> <html lang=\"en\"> <head></head> <body> <div id=\"fb-root\"></div> <script>(function(d, s, id) { var js, fjs = d.getElementsByTagName(s)[0]; if (d.getElementById(id)) return; js = d.createElement(s); js.id = id; js.src = \"//connect.facebook.net/vi_VN/sdk.js#xfbml=1&version=v3.0&appId=YOUR_FACEBOOK_APP_ID&autoLogAppEvents=1\"; fjs.parentNode.insertBefore(js, fjs); }(document, 'script', 'facebook-jssdk'));</script> <div class=\"fb-comments\" data-href=\"" + TextUtils.htmlEncode(postUrl) + "\" data-numposts=\"10\" data-order-by=\"reverse_time\"></div> </body> </html>";

        // The SDK script URL starts with //, so it takes its scheme from baseUrl. The post URL is
        // HTML-escaped before going into data-href, and the plugin shows 10 posts, newest first.
        // Loading with baseUrl gives the page that site's origin instead of about:blank.
        commentsWebView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
        // The minimum height is in pixels.
        commentsWebView.setMinimumHeight(200);
    }

    private void setListeners() {
        backButton.setOnClickListener(new BackClickListener(this));
        refreshButton.setOnClickListener(new CommentReloadListener(this));
    }

    public final void applyNightTheme() {
        // Only displayMode 1 changes the frame background; any other value keeps the layout's
        // color.
        if (AppConfig.displayMode == 1) {
            webviewFrame.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
        }
    }

    /**
     * These static accessors expose the activity's WebViews and frame to code outside the
     * activity.
     */
    public static WebView getCommentsWebView(CommentActivity activity) {
        return activity.commentsWebView;
    }

    public static WebView getPopupWebView(CommentActivity activity) {
        return activity.popupWebView;
    }

    public static FrameLayout getWebviewFrame(CommentActivity activity) {
        return activity.webviewFrame;
    }

    /**
     * Rebuilds through setupWebView rather than WebView.reload, so the page is regenerated from
     * the current postUrl and baseUrl.
     */
    public static void reloadComments(CommentActivity activity) {
        activity.setupWebView();
    }

    /**
     * Used by both the comments WebView and every popup WebView, so all of them share the one
     * progress bar.
     */
    public class CommentWebViewClient extends WebViewClient {
        public final CommentActivity activity = CommentActivity.this;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            String host = Uri.parse(url).getHost();
            AppUtils.logError("HOST: " + host);
            AppUtils.logError("URL: " + url);
            progressBar.setVisibility(View.GONE);

            // Close popup
            if (url.contains("/plugins/close_popup.php?reload")) {
                // Delay ~0.6s
                Handler handler = new Handler();
                // Handler() binds to the current thread's looper, and onPageFinished runs on the
                // UI thread, so the runnable runs there 600 ms later. Any URL containing the
                // close_popup path triggers it, whichever WebView loaded it.
                handler.postDelayed(new RemoveCommentViewRunnable(this), 600);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Hides the progress bar when a certificate error is reported for a load.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    String host = uri.getHost();
                    if (host != null) {
                        return !host.equals("m.facebook.com"); // return false for open facebook;
                    }
                }
            } catch (Exception ignored) {

            }

            return false;
        }
    }

    private class CommentChromeClient extends WebChromeClient {

        @Override
        @SuppressLint("SetJavaScriptEnabled")
        public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
            // Built on the application context; each call replaces popupWebView.
            popupWebView = new WebView(getApplicationContext());
            popupWebView.setVerticalScrollBarEnabled(false);
            popupWebView.setHorizontalScrollBarEnabled(false);
            popupWebView.setWebViewClient(new CommentWebViewClient());
            // Reusing this chrome client lets the popup open further windows through this same
            // method.
            popupWebView.setWebChromeClient(this);
            popupWebView.getSettings().setJavaScriptEnabled(true);
            popupWebView.getSettings().setDomStorageEnabled(true);
            popupWebView.getSettings().setSupportZoom(false);
            popupWebView.getSettings().setBuiltInZoomControls(false);
            popupWebView.getSettings().setSupportMultipleWindows(true);
            popupWebView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // FrameLayout draws later children on top, so the popup covers the comments WebView at
            // full size.
            webviewFrame.addView(popupWebView);

            // Handing the new WebView back through the transport and sending the message lets the
            // opener's window-open load into it. Returning true reports that a window was created.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(popupWebView);
            resultMsg.sendToTarget();

            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Returning true marks console messages as handled, so WebView does not log them by
            // default.
            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {

        }
    }

}
