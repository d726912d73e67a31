package unnamed;

import android.app.Activity;

import java.util.List;

/**
 * A top chart list of AniVN (CONFIG_DOMAIN_5 "/danh-sach/..."), read whole with its widget-post
 * markup into a fresh list.
 */
public class ChartCategoryTask extends CategoryLoadTask {
    public ChartCategoryTask(Activity activity, List<Movie> movies, ListCallback callback) {
        super(activity, movies, callback, 0, 5);
    }
}
