package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravato.datota.animetv.utils.FontTextView;
import com.squareup.picasso.Picasso;
import com.vit.animetv.R;

import java.util.List;

/**
 * Poster grid of movies (item_video): title, poster and the episode label on the badge. A tap
 * opens the movie through the screen's MovieListView. The caller's list is kept by reference, so
 * the screen only notifies after a task changed it. The other movie and video adapters are this
 * one with another item layout.
 */
public class MovieListAdapter extends RecyclerView.Adapter<MovieListAdapter.VideoViewHolder> {
    public Activity activity;
    public List<Movie> movies;
    public MovieListView listener;
    public int layoutId = R.layout.item_video;

    public MovieListAdapter(Activity activity, List<Movie> movies, MovieListView listener) {
        this.activity = activity;
        this.movies = movies;
        this.listener = listener;
    }

    public static List<Movie> getMovies(MovieListAdapter adapter) {
        return adapter.movies;
    }

    public static MovieListView getListener(MovieListAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        Movie movie = movies.get(position);
        holder.titleView.setText(movie.getName());
        holder.viewsView.setText(movie.getChapter());
        holder.viewsView.setVisibility(AppUtils.isEmptyString(movie.getChapter()) ? View.GONE : View.VISIBLE);
        if (!AppUtils.isEmptyString(movie.getImage())) {
            Picasso.get().load(movie.getImage()).placeholder(R.drawable.no_image).error(R.drawable.no_image).fit().centerCrop().into(holder.imageView);
        } else {
            holder.imageView.setImageResource(R.drawable.no_image);
        }
        // Both branches set the colours, because a recycled holder keeps the previous row's.
        if (AppConfig.displayMode == 1) {
            holder.container.setBackgroundResource(R.drawable.bg_item_night);
            holder.titleView.setTextColor(activity.getResources().getColor(R.color.colorWhite));
        } else {
            holder.container.setBackgroundResource(R.drawable.bg_item_anime);
            holder.titleView.setTextColor(activity.getResources().getColor(R.color.colorText));
        }
        holder.container.setOnClickListener(new MovieItemClickListener(this, position));
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        public FontTextView titleView;
        public FontTextView viewsView;
        public ImageView imageView;
        public LinearLayout container;

        public VideoViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.titleVideo);
            viewsView = view.findViewById(R.id.viewVideo);
            imageView = view.findViewById(R.id.imgVideo);
            container = view.findViewById(R.id.lnVideo);
        }

        /**
         * A long press asks the screen for the movie's menu (LongPressMovieAdapter sets it).
         */
        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();
            if (position >= 0 && position < movies.size()) {
                listener.onMovieMenuClick(movies.get(position));
            }
            return true;
        }
    }
}
