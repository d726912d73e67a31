package unnamed;

import android.app.Activity;

import java.util.List;

/**
 * The trailer list (CONFIG_MOVIE_TRAILER): an AniVS list page like the hot list's.
 */
public class TrailerLoadTask extends HotLoadTask {
    public TrailerLoadTask(Activity activity, List<Movie> movies, ListCallback callback) {
        super(activity, movies, callback);
    }
}
