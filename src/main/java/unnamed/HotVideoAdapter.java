/*
 * RecyclerView adapter that shows Movie rows with a title, the chapter text, a thumbnail and a
 * container styled by AppConfig.displayMode. onCreateViewHolder inflates item_video_hot_vg into a
 * VideoViewHolder. onBindViewHolder fills that holder from the movie at the given position and
 * attaches a HotVideoClickListener that carries this adapter and the row index. The list and the
 * MovieListView are held by reference and exposed through static accessors, so a change to the
 * list shows only after the adapter is notified.
 */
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

import java.util.ArrayList;

public class HotVideoAdapter extends RecyclerView.Adapter<HotVideoAdapter.VideoViewHolder> {
    public Activity activity;
    public ArrayList<Movie> items;
    public MovieListView listener;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public HotVideoAdapter(Activity activity2, ArrayList<Movie> arrayList, MovieListView movieListView) {
        this.activity = activity2;
        this.items = arrayList;
        this.listener = movieListView;
    }

    /**
     * Holder that looks up its four child views by id once. Its own onClick is empty and is never
     * registered here; row clicks go through the listener that onBindViewHolder sets on container.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout container;
        public FontTextView titleView;
        public ImageView thumbnailView;
        public FontTextView viewsView;

        @Override
        public void onClick(View view) {
        }

        public VideoViewHolder(View view) {
            super(view);
            this.titleView = (FontTextView) view.findViewById(R.id.titleVideo);
            this.viewsView = (FontTextView) view.findViewById(R.id.viewVideo);
            this.thumbnailView = (ImageView) view.findViewById(R.id.imgVideo);
            this.container = (LinearLayout) view.findViewById(R.id.lnVideo);
        }
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VideoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video_hot_vg, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder videoViewHolder, final int i) {
        Movie movie = this.items.get(i);
        videoViewHolder.titleView.setText(movie.getName());
        videoViewHolder.viewsView.setText(movie.getChapter());
        // A null or empty image URL skips loading entirely. Otherwise the placeholder shows while
        // loading and also on error, and fit().centerCrop() scales the image to the ImageView's
        // size.
        if (movie.getImage() != null && !movie.getImage().isEmpty()) {
            Picasso.get().load(movie.getImage()).placeholder(R.drawable.img_default).error(R.drawable.img_default).fit().centerCrop().into(videoViewHolder.thumbnailView);
        }
        // Both branches set the background and title colour because holders are reused across
        // rows. An AppConfig.displayMode of 1 means night styling and any other value means day styling.
        if (AppConfig.displayMode == 1) {
            videoViewHolder.container.setBackgroundResource(R.drawable.bg_item_night);
            videoViewHolder.titleView.setTextColor(this.activity.getResources().getColor(R.color.colorWhite));
        } else {
            videoViewHolder.container.setBackgroundResource(R.drawable.bg_item_anime);
            videoViewHolder.titleView.setTextColor(this.activity.getResources().getColor(R.color.colorText));
        }
        // A new listener is made on each bind so that it carries the current position i.
        videoViewHolder.container.setOnClickListener(new HotVideoClickListener(this, i));
    }

    public static ArrayList<Movie> getItems(HotVideoAdapter hotVideoAdapter) {
        return hotVideoAdapter.items;
    }

    public static MovieListView getListener(HotVideoAdapter hotVideoAdapter) {
        return hotVideoAdapter.listener;
    }
}
