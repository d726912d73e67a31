/*
 * Shows one news item passed as a serializable "news" extra: title, view count and thumbnail in
 * native views, and the HTML body in a WebView. onCreate binds and configures views, fills them
 * from the intent, attaches listeners, then recolors for night mode when displayMode is 1.
 * buildHtml wraps the body with CSS that scales images to the screen width. shouldOverrideUrl
 * tests whether a link starts with one configured domain, and openAnimeDetail builds a Movie from
 * a link's last path segment and opens it through AppUtils.openVideo.
 */
package com.dravato.datota.animetv.activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.dravato.datota.animetv.utils.FontTextView;
import com.squareup.picasso.Picasso;
import com.vit.animetv.R;

import unnamed.Movie;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.News;
import unnamed.NewsWebViewClient;
import unnamed.SiteUrls;

public class DetailNewsActivity extends AppCompatActivity implements View.OnClickListener {

    public LinearLayout adsBanner;
    public News news;
    public ImageView backButton, imageView;
    public FontTextView nameView, viewCountView;
    public WebView contentWebView;
    public RelativeLayout mainLayout;
    public ScrollView mainScroll;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTransparentStatusBar(this);
        setContentView(R.layout.activity_detail_news);
        initViews();
        loadNews();
        setListeners();
        applyNightTheme();
        AppUtils.loadFacebookBottomBanner(this, adsBanner);
    }

    public final String buildHtml(String content) {
        // In night mode the body text is white and links get a fixed color on the dark background
        // set by applyNightTheme. The content is inserted as is, so it must already be HTML.
        if (AppConfig.displayMode == 1)
            return "<html><head><style type=\"text/css\">img{max-width: 100%; width:auto; height: auto;} a{color: #FABD07;}</style></head><body><font color='white'>" + content + "</font></body></html>";
        else return "<html><head><style type=\"text/css\">img{max-width: 100%; width:auto; height: auto;}</style></head><body>" + content + "</body></html>";
    }

    public boolean shouldOverrideUrl(String url) {
        AppUtils.logError("URL: " + url);

        // Null or empty URLs return false before startsWith runs; a link beginning with the
        // getConfigDomain6 value returns true.
        return !AppUtils.isEmptyString(url) && url.startsWith(SiteUrls.getConfigDomain6());
    }

    public void openAnimeDetail(String url) {
        // A trailing slash is dropped first so the last segment is not empty: .../anime/one-piece/
        // becomes .../anime/one-piece and the name is one-piece.
        if (url.lastIndexOf("/") == (url.length() - 1)) {
            url = url.substring(0, url.length() - 1);
        }

        String name = url.substring(url.lastIndexOf("/") + 1);
        AppUtils.logError("NAME: " + AppUtils.capitalizeWords(name.replace("-", " ")));

        Movie animeItem = new Movie();
        animeItem.setName(AppUtils.capitalizeWords(name));
        animeItem.setLink(url);
        animeItem.setAniVG(true);

        AppUtils.openVideo(DetailNewsActivity.this, animeItem);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        if (v == backButton) {
            finish();
            overridePendingTransition(R.anim.enter_2, R.anim.exit_2);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initViews() {
        nameView = findViewById(R.id.tvName);
        viewCountView = findViewById(R.id.tvViewCount);
        backButton = findViewById(R.id.ivBack);
        imageView = findViewById(R.id.ivImage);
        adsBanner = findViewById(R.id.lnAdsBanner);
        contentWebView = findViewById(R.id.webView);
        mainLayout = findViewById(R.id.rlMain);
        mainScroll = findViewById(R.id.svMain);

        contentWebView.getSettings().setJavaScriptEnabled(true);
        // The version check below replaces this layout algorithm: TEXT_AUTOSIZING from API 19,
        // NORMAL before it.
        contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        contentWebView.getSettings().setDomStorageEnabled(true);
        contentWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        contentWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Fix UTF-8
        contentWebView.getSettings().setDefaultTextEncodingName("utf-8");

        if (Build.VERSION.SDK_INT >= 19) {
            contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        mainScroll.setFocusableInTouchMode(true);
        // The scroll view takes focus before any of its children.
        mainScroll.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    public final void loadNews() {
        // When the extra is missing, news is null and every view keeps its layout default.
        news = (News) getIntent().getSerializableExtra("news");
        if (news != null) {
            nameView.setText(news.getTitle());
            viewCountView.setText(news.getViews() + " lượt xem");
            // replaceAll treats its first argument as a regular expression; the null base URL
            // leaves the page without a site origin.
            contentWebView.loadDataWithBaseURL(null, buildHtml(news.getContent().replaceAll("Sample Author", "- Sample Editor -")), "text/html", "utf-8", null);

            // Only values starting with http, which includes https, are fetched; null and other
            // values get the placeholder. fit and centerCrop scale the image to the ImageView.
            if (news.getThumb() != null && news.getThumb().startsWith("http")) {
                Picasso.get().load(news.getThumb())
                        .placeholder(R.drawable.no_image)
                        .error(R.drawable.no_image)
                        .fit()
                        .centerCrop()
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.no_image);
            }
        }
    }

    public final void setListeners() {
        backButton.setOnClickListener(this);

        // Link handling in the body is delegated to NewsWebViewClient, which is given this
        // activity.
        contentWebView.setWebViewClient(new NewsWebViewClient(this));
    }

    public final void applyNightTheme() {
        // As in buildHtml, only displayMode 1 switches to the night colors.
        if (AppConfig.displayMode == 1) {
            mainLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            contentWebView.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
            nameView.setTextColor(getResources().getColor(R.color.colorWhite));
            viewCountView.setTextColor(getResources().getColor(R.color.colorSubText));
        }
    }
}
