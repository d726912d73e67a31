/*
 * Adds nothing to MovieListAdapter and keeps its layoutId, unlike VideoListAdapter, which sets its
 * own.
 */
package unnamed;

import android.app.Activity;

import java.util.List;

/**
 * The top chart's three-column grid.
 */
public class VideoGridAdapter extends MovieListAdapter {
    public VideoGridAdapter(Activity activity, List<Movie> movies, MovieListView listener) {
        super(activity, movies, listener);
    }
}
