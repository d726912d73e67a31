/*
 * Binds a list of news items into a RecyclerView where position 0 is drawn as a large header and
 * every later position as a regular row. Each row inflates one layout holding both variants, and
 * binding fills both and hides the unused one. Thumbnails load through Picasso, colours follow
 * AppConfig.displayMode, and clicks go to separate listener objects built with the adapter and the
 * row position. getListener exposes the NewsListener to code that holds only the adapter.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dravato.datota.animetv.utils.FontTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.vit.animetv.R;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Supplies the resources for the text colours chosen at bind time.
     */
    public Activity activity;
    /**
     * Indexed directly by adapter position, so position 0 is always the header item.
     */
    public List<News> items;

    public NewsListener listener;

    public NewsAdapter(Activity activity, List<News> items, NewsListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Static accessor for code that has only an adapter reference.
     */
    public static NewsListener getListener(NewsAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        // One row per item, with the header counted as a row.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        News item = items.get(position);

        // The cast holds because onCreateViewHolder only ever returns NewsViewHolder.
        NewsViewHolder mHolder = (NewsViewHolder) holder;

        // The first item is shown as a header
        if(position == 0) {
            mHolder.itemLayout.setVisibility(View.GONE);
            mHolder.headerLayout.setVisibility(View.VISIBLE);
        } else {
            mHolder.itemLayout.setVisibility(View.VISIBLE);
            mHolder.headerLayout.setVisibility(View.GONE);
        }

        // Both the row views and the header views are filled on every bind, so a recycled holder
        // switching between header and row already has its data.
        mHolder.title.setText(item.getTitle());
        mHolder.subtitle.setText(item.getDesc());

        mHolder.headerTitle.setText(item.getTitle());
        mHolder.headerSubtitle.setText(item.getDesc());

        // Example: 120 views gives "120 lượt xem" in both variants.
        mHolder.pageText.setText(item.getViews() + " lượt xem");
        mHolder.headerPageText.setText(item.getViews() + " lượt xem");

        // The progress bars are hidden on every bind and never shown here.
        mHolder.loadingProgress.setVisibility(View.GONE);
        mHolder.headerLoadingProgress.setVisibility(View.GONE);

        // Only thumbnails that start with "http" are loaded. A null value or a value like
        // "img/a.jpg" shows no_image.
        if(item.getThumb() != null && item.getThumb().startsWith("http")) {
            Picasso.get().load(item.getThumb())
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .fit()
                    .centerCrop()
                    .into(mHolder.image);
            Picasso.get().load(item.getThumb())
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .fit()
                    .centerCrop()
                    .into(mHolder.headerImage);
        } else {
            // Set explicitly so a recycled holder does not keep the previous item's picture.
            mHolder.image.setImageResource(R.drawable.no_image);
            mHolder.headerImage.setImageResource(R.drawable.no_image);
        }

        // displayMode == 1 selects the dark styling, and any other value selects the light one.
        // Backgrounds are set in both branches because recycled holders keep the previous bind's
        // styling.
        if(AppConfig.displayMode == 1) { // DARK
            mHolder.itemLayout.setBackgroundResource(R.drawable.bg_item_night);
            mHolder.headerLayout.setBackgroundResource(R.drawable.bg_item_night);

            mHolder.headerTitle.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            mHolder.title.setTextColor(activity.getResources().getColor(R.color.colorWhite));

            mHolder.subtitle.setTextColor(activity.getResources().getColor(R.color.colorSubText));
            mHolder.headerSubtitle.setTextColor(activity.getResources().getColor(R.color.colorSubText));
        } else { // WHITE
            mHolder.itemLayout.setBackgroundResource(R.drawable.bg_item);
            mHolder.headerLayout.setBackgroundResource(R.drawable.bg_item);

            mHolder.title.setTextColor(activity.getResources().getColor(R.color.colorText));

            mHolder.subtitle.setTextColor(activity.getResources().getColor(R.color.colorSubText));
            mHolder.headerTitle.setTextColor(activity.getResources().getColor(R.color.colorText));
            mHolder.headerSubtitle.setTextColor(activity.getResources().getColor(R.color.colorSubText));
        }

        // Listeners are rebuilt with the current position on each bind, so a recycled holder
        // reports its new position and not an old one.
        mHolder.itemLayout.setOnClickListener(new NewsItemClickListener(this, position));

        mHolder.headerLayout.setOnClickListener(new NewsHeaderClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout holds both variants, so every row has the same view type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        return new NewsViewHolder(view);
    }

    /**
     * Looks up both the row views and the header views once per holder, for reuse across binds.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public FontTextView title, subtitle, pageText;
        public RoundedImageView image;
        public LinearLayout itemLayout;

        public FontTextView headerTitle, headerSubtitle, headerPageText;
        public RoundedImageView headerImage;
        public LinearLayout headerLayout;

        public ProgressBar loadingProgress, headerLoadingProgress;

        public NewsViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tvTitle);
            subtitle = itemView.findViewById(R.id.tvSub);
            pageText = itemView.findViewById(R.id.tvPage);
            image = itemView.findViewById(R.id.ivImage);
            itemLayout = itemView.findViewById(R.id.lnItem);
            loadingProgress = itemView.findViewById(R.id.loadingImage);

            headerTitle = itemView.findViewById(R.id.tvTitleHeader);
            headerSubtitle = itemView.findViewById(R.id.tvSubHeader);
            headerPageText = itemView.findViewById(R.id.tvPageHeader);
            headerImage = itemView.findViewById(R.id.ivImageHeader);
            headerLayout = itemView.findViewById(R.id.lnItemHeader);
            headerLoadingProgress = itemView.findViewById(R.id.loadingImageHeader);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
