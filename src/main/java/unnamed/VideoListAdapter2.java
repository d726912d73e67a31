package unnamed;

import android.app.Activity;

import java.util.List;

/**
 * The one-column list of hot anime movie series; a tap hands the series to the screen, which
 * lists its movies.
 */
public class VideoListAdapter2 extends VideoListAdapter {
    public VideoListAdapter2(Activity activity, List<Movie> movies, MovieListView listener) {
        super(activity, movies, listener);
    }
}
