/*
 * Turns a link in the detail screen into navigation to AnimeByCategoryActivity. On click it reads
 * the wrapped URLSpan's URL, makes a relative one absolute for the link type and logs the result.
 * It then starts the category screen with title, url and type extras and the enter/exit animation.
 */
package unnamed;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.dravato.datota.animetv.activities.AnimeByCategoryActivity;
import com.dravato.datota.animetv.activities.DetailAnimeActivity;
import com.vit.animetv.R;

public class CategoryLinkSpan extends ClickableSpan {
    public final DetailAnimeActivity activity;
    public final URLSpan originalSpan;
    public final int linkType;
    public final String title;

    public CategoryLinkSpan(DetailAnimeActivity activity, URLSpan originalSpan, int linkType, String title) {
        this.activity = activity;
        this.originalSpan = originalSpan;
        this.linkType = linkType;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        String url = this.originalSpan.getURL();

        // Only URLs that do not start with "http" get a prefix. Types 4, 6 and 8 use their
        // configured domain, so type 4 with "/cat/x" becomes domain4 + "/cat/x". Any other type
        // passes the relative URL on unchanged.
        if(!url.startsWith("http")) {
            switch (linkType) {
                case 4:
                    url = SiteUrls.getConfigDomain4() + url;
                    break;
                case 6:
                    url = SiteUrls.getConfigDomain6() + url;
                    break;
                case 8:
                    url = SiteUrls.getConfigDomain8() + url;
                    break;
            }
        }
        AppUtils.logError("CLICK " + url);
        Intent intent = new Intent(activity, AnimeByCategoryActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("type", linkType);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
