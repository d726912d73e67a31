package unnamed;

import android.app.Activity;

import java.util.List;

/**
 * The poster grid whose movies also have a menu: a long press calls onMovieMenuClick (favourites
 * and history open their option sheet there).
 */
public class LongPressMovieAdapter extends MovieAdapter {
    public LongPressMovieAdapter(Activity activity, List<Movie> movies, MovieListView listener) {
        super(activity, movies, listener);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.container.setOnLongClickListener(holder);
    }
}
