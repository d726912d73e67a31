package unnamed;

import android.app.Activity;

import java.util.List;

/**
 * The hot anime list (MOVIE_HOT): an AniVS list page, read whole with the TP markup into a fresh
 * list.
 */
public class HotLoadTask extends CategoryLoadTask {
    public HotLoadTask(Activity activity, List<Movie> movies, ListCallback callback) {
        super(activity, movies, callback, 0, 21);
    }
}
