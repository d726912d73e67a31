package unnamed;

import android.app.Activity;

import java.util.List;

/**
 * The users' recommendations (CONFIG_USER_RECOMMEND): an AniVN list page like the top chart's.
 */
public class UserRecommendTask extends ChartCategoryTask {
    public UserRecommendTask(Activity activity, List<Movie> movies, ListCallback callback) {
        super(activity, movies, callback);
    }
}
