/*
 * Binds a list of Movie entries to grid cells and sends the user's actions on them to a
 * VideoActionListener. Each bind fills in the poster, title and episode, repaints the cell for the
 * current display mode and attaches a DeleteItemListener that carries that row's position. The
 * holder handles tap and long press itself, reading the live adapter position and checking it
 * against items before use. The adapter keeps the caller's list by reference, so whoever changes
 * that list must notify the adapter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.PopupMenu;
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

/**
 * Grid of the downloaded videos (item_video_downloaded): poster, name and episode. A tap plays the
 * video, a long press opens the play/delete menu (menu_downloaded_video) and the bin icon asks to
 * delete it; all three go to the screen's VideoActionListener.
 */
public class DownloadedVideoAdapter extends RecyclerView.Adapter<DownloadedVideoAdapter.VideoViewHolder> {
    public Activity activity;
    public ArrayList<Movie> items;
    public Context context;
    public VideoActionListener listener;

    public DownloadedVideoAdapter(Activity activity, ArrayList<Movie> items, Context context, VideoActionListener listener) {
        this.activity = activity;
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Static accessor that gives outside helpers the same list instance the adapter binds from.
     */
    public static ArrayList<Movie> getItems(DownloadedVideoAdapter adapter) {
        return adapter.items;
    }

    public static VideoActionListener getListener(DownloadedVideoAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_downloaded, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        Movie video = items.get(position);
        holder.titleView.setText(video.getName());
        holder.episodeView.setText(video.getChapter());
        // When AppUtils.isEmptyString reports the URL empty, Picasso is skipped and no_image is
        // set at once; otherwise no_image stands in while loading and on error.
        if (!AppUtils.isEmptyString(video.getImage())) {
            Picasso.get().load(video.getImage()).placeholder(R.drawable.no_image).error(R.drawable.no_image).fit().centerCrop().into(holder.imageView);
        } else {
            holder.imageView.setImageResource(R.drawable.no_image);
        }
        // Both branches set the colours, because a recycled holder keeps the previous row's.
        if (AppConfig.displayMode == 1) {
            // displayMode 1 selects the night background and white title; every other value takes
            // the else branch.
            holder.container.setBackgroundResource(R.drawable.bg_item_night);
            holder.titleView.setTextColor(activity.getResources().getColor(R.color.colorWhite));
        } else {
            holder.container.setBackgroundResource(R.drawable.bg_item_anime);
            holder.titleView.setTextColor(activity.getResources().getColor(R.color.colorText));
        }
        // Unlike tap and long press, which read the position when fired, the delete listener gets
        // the position fixed at bind time, so the row must be rebound after items shift.
        holder.deleteView.setOnClickListener(new DeleteItemListener(this, position));
    }

    /**
     * Inner class, so it reads the adapter's items, listener and context directly.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public FontTextView titleView;
        public FontTextView episodeView;
        public ImageView imageView;
        public ImageView deleteView;
        public LinearLayout container;

        public VideoViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.titleVideo);
            episodeView = view.findViewById(R.id.viewVideo);
            imageView = view.findViewById(R.id.imgVideo);
            deleteView = view.findViewById(R.id.ivDelete);
            container = view.findViewById(R.id.lnVideo);
            // Tap and long press are attached once per holder rather than per bind, because they
            // look up the position only when fired.
            container.setOnClickListener(this);
            container.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns -1 while the item is removed or awaiting layout; the
            // range check drops such clicks and any index past a shrunk list.
            int position = getAdapterPosition();
            if (position >= 0 && position < items.size()) {
                listener.onVideoClick(items.get(position));
            }
        }

        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();
            if (position >= 0 && position < items.size()) {
                PopupMenu popupMenu = new PopupMenu(context, v);
                popupMenu.getMenuInflater().inflate(R.menu.menu_downloaded_video, popupMenu.getMenu());
                // The menu listener gets the position that passed the check at press time.
                popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(DownloadedVideoAdapter.this, position));
                popupMenu.show();
            }
            // Returns true even when no menu opened, so the long press is always consumed and no
            // tap follows it.
            return true;
        }
    }
}
