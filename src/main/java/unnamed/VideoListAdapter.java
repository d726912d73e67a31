package unnamed;

import android.app.Activity;
import com.vit.animetv.R;

import java.util.List;

/**
 * The top chart's one-column list: poster on the left, title and episode label beside it.
 */
public class VideoListAdapter extends MovieListAdapter {
    public VideoListAdapter(Activity activity, List<Movie> movies, MovieListView listener) {
        super(activity, movies, listener);
        this.layoutId = R.layout.item_video_related;
    }
}
