package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dravato.datota.animetv.utils.FontTextView;
import com.vit.animetv.R;

import java.util.ArrayList;

/**
 * The page strip of a season list (chapter_item rows named "1", "2"... and ">>"); the selected page
 * is highlighted. A tap goes through the click handler to the screen's onPageItemClick. The
 * playlist players show their playlists with it too.
 */
public class PageItemAdapter extends RecyclerView.Adapter<PageItemAdapter.PageViewHolder> {
    public Activity activity;
    public ArrayList<Episode> items;
    public ChapterSelector listener;
    public int selectedPosition = 0;

    public PageItemAdapter(Activity activity, ArrayList<Episode> items, ChapterSelector listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    public static ArrayList<Episode> getItems(PageItemAdapter adapter) {
        return adapter.items;
    }

    public static ChapterSelector getListener(PageItemAdapter adapter) {
        return adapter.listener;
    }

    public static PageItemAdapter getClickHandler(PageItemAdapter adapter) {
        return adapter;
    }

    /**
     * A tap on the row at position: the screen is told which page was picked (it moves the
     * highlight itself). A position past the end of a shrunk list is ignored.
     */
    public void handleClick(int position) {
        if (items.size() > position) {
            listener.onPageItemClick(items.get(position));
        }
    }

    /**
     * Only stores the position; rows change once the adapter is notified.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PageViewHolder holder, int position) {
        holder.nameView.setText(items.get(position).getName());
        holder.container.setBackgroundResource(position == selectedPosition ? R.drawable.bg_chapter : R.drawable.bg_item_chapter);
        holder.container.setOnClickListener(new PageItemClickListener(this, position));
    }

    public class PageViewHolder extends RecyclerView.ViewHolder {
        public FontTextView nameView;
        public LinearLayout container;

        public PageViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
            container = view.findViewById(R.id.lnChapter);
        }
    }
}
