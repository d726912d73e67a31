/*
 * Adapts a list of Movie items for a RecyclerView. onCreateViewHolder inflates the layout chosen
 * by the adapter-wide viewType. onBindViewHolder fills in the title, the views label and the
 * image, applies the display-mode styling and attaches an AnimeItemClickListener built from this
 * adapter and the bound position. The list is held by reference, so changes to it need the usual
 * notify calls.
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

/**
 * Binds Movie rows into one of three layouts, chosen once per adapter by viewType rather than
 * per item.
 */
public class AnimeAdapter extends RecyclerView.Adapter<AnimeAdapter.VideoViewHolder>{
    public interface OnItemClickListener {
        void onItemClick(Movie data, int position);
    }
    /**
     * A value of 1 selects item_video_horizontal, 2 selects item_video_related and any other value
     * selects item_video; the per-call viewType argument of onCreateViewHolder is ignored.
     */
    public int viewType;
    public ArrayList<Movie> items;
    public Activity activity;
    public OnItemClickListener listener;
    public AnimeAdapter(Activity activity, ArrayList<Movie> items, int viewType, OnItemClickListener listener){
        this.activity = activity;
        this.items = items;
        this.viewType = viewType;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, final int position) {
        Movie item = items.get(position);
        holder.titleView.setText(item.getName());
        // An empty view string is replaced by a fixed label so the circle never shows blank; a
        // null value would throw here.
        if(item.getView().isEmpty()){
            holder.viewsView.setText("OtakuTeam");
        } else {
            holder.viewsView.setText(item.getView());
        }
        // With an image URL, Picasso fills and center-crops it and shows no_image while loading
        // and on error. Without one, no_image is set directly, which also clears a picture left
        // over from a recycled holder.
        if(!AppUtils.isEmptyString(item.getImage())){
            Picasso.get().load(item.getImage()).placeholder(R.drawable.no_image).error(R.drawable.no_image).fit().centerCrop().into(holder.imageView);
        } else {
            holder.imageView.setImageResource(R.drawable.no_image);
        }
        // Display mode 1 gets the night styling and every other mode the default. Both branches
        // set all three properties, because a recycled holder keeps whatever styling it had before.
        if(AppConfig.displayMode == 1){
            holder.containerView.setBackgroundResource(R.drawable.bg_item_night);
            holder.viewsView.setBackgroundResource(R.drawable.bg_circle_blue);
            holder.titleView.setTextColor(activity.getResources().getColor(R.color.colorWhite));
        } else {
            holder.containerView.setBackgroundResource(R.drawable.bg_item_anime);
            holder.viewsView.setBackgroundResource(R.drawable.bg_circle);
            holder.titleView.setTextColor(activity.getResources().getColor(R.color.colorText));
        }
        // A fresh listener is attached on every bind because it captures the position. The
        // holder's own onClick is empty and is not registered here.
        holder.containerView.setOnClickListener(new AnimeItemClickListener(this, position));
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_video, parent, false);
        // item_video is always inflated first and then replaced when viewType is 1 or 2.
        if(this.viewType == 1){
            view = inflater.inflate(R.layout.item_video_horizontal, parent, false);
        } else if(this.viewType == 2){
            view = inflater.inflate(R.layout.item_video_related, parent, false);
        }
        return new VideoViewHolder(view);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public FontTextView titleView;
        public FontTextView viewsView;
        public ImageView imageView;
        public LinearLayout containerView;
        public VideoViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.titleVideo);
            viewsView = view.findViewById(R.id.viewVideo);
            imageView = view.findViewById(R.id.imgVideo);
            containerView = view.findViewById(R.id.lnVideo);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * These give code outside the adapter the live item list and listener, not copies.
     */
    public static ArrayList<Movie> getItems(AnimeAdapter outer) {
        return outer.items;
    }

    public static OnItemClickListener getListener(AnimeAdapter outer) {
        return outer.listener;
    }
}
