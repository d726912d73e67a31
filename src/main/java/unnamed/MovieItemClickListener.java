/*
 * Tap handler that passes the movie at its stored position to the adapter's listener.
 */
package unnamed;

import android.view.View;

public class MovieItemClickListener implements View.OnClickListener {

    public final MovieListAdapter adapter;
    public final int position;

    public MovieItemClickListener(MovieListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed at creation; this check ignores taps once the list has shrunk past
        // it.
        if (MovieListAdapter.getMovies(adapter).size() > position) {
            MovieListAdapter.getListener(adapter).openVideo(MovieListAdapter.getMovies(adapter).get(position));
        }
    }
}
