package unnamed;

import android.app.Activity;

import java.util.List;

/**
 * The one-column list of hot anime movie series; a tap hands the series to the screen, which
 * lists its movies.
 */
public class HotSeriesListAdapter extends VideoListAdapter {
    public HotSeriesListAdapter(Activity activity, List<Movie> movies, MovieListView listener) {
        super(activity, movies, listener);
    }
}
