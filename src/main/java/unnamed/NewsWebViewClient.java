package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravato.datota.animetv.activities.DetailNewsActivity;

/**
 * Links in an article that lead to an anime of the AniVG site open its detail screen instead of the page.
 */
public class NewsWebViewClient extends WebViewClient {
    public final DetailNewsActivity activity;

    public NewsWebViewClient(DetailNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (activity.shouldOverrideUrl(url)) {
            activity.openAnimeDetail(url);
            return true;
        }
        return false;
    }
}
