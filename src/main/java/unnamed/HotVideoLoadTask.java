package unnamed;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The hot anime movie series (CONFIG_ANIME_MOVIE_HOT): a VideoListTask list whose items carry the
 * series "id" that ListAnimeMovieActivity passes to VideoDetailTask.
 */
public class HotVideoLoadTask extends VideoListTask {
    public HotVideoLoadTask(Activity activity, ArrayList<Movie> videos, ListCallback callback, String url) {
        super(activity, videos, callback, url);
    }
}
