package unnamed;

import android.app.Activity;

import java.util.List;

/**
 * The poster grid of the category and search screens.
 */
public class MovieAdapter extends MovieListAdapter {
    public MovieAdapter(Activity activity, List<Movie> movies, MovieListView listener) {
        super(activity, movies, listener);
    }
}
