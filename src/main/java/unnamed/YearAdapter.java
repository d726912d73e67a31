/*
 * Lists year strings in a RecyclerView as chapter_item cells and tracks one selected position.
 * Each bind sets the cell text and gives the selected cell bg_chapter and every other cell
 * bg_item_chapter. It also attaches a YearClickListener for that position. On a tap, the listener
 * goes back through markSelected and getCallback, then asks for a full rebind so the highlight
 * moves.
 */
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
 * The years of the advanced search (chapter_item cells); one year is picked at a time and its
 * position goes to the callback's onItemRemoved (YearClickListener).
 */
public class YearAdapter extends RecyclerView.Adapter<YearAdapter.YearViewHolder> {
    public Activity activity;
    public ArrayList<String> years;
    /**
     * The position drawn with bg_chapter; a value outside 0..size-1 highlights no cell.
     */
    public int selected;
    public ItemCallback callback;

    public YearAdapter(Activity activity, ArrayList<String> years, int selected, ItemCallback callback) {
        this.activity = activity;
        this.years = years;
        this.selected = selected;
        this.callback = callback;
    }

    /**
     * markSelected changes only the field, so a caller must still notify the adapter before the
     * cells show the new highlight.
     */
    public static void markSelected(YearAdapter adapter, int position) {
        adapter.selected = position;
    }

    public static ItemCallback getCallback(YearAdapter adapter) {
        return adapter.callback;
    }

    @Override
    public int getItemCount() {
        return years.size();
    }

    @Override
    public YearViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new YearViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(YearViewHolder holder, int position) {
        holder.nameView.setText(years.get(position));
        holder.container.setBackgroundResource(position == selected ? R.drawable.bg_chapter : R.drawable.bg_item_chapter);
        // A new listener is made on each bind and holds the position it was bound at; a tap
        // rebinds every cell, so the held positions stay current.
        holder.container.setOnClickListener(new YearClickListener(this, position));
    }

    public class YearViewHolder extends RecyclerView.ViewHolder {
        public FontTextView nameView;
        public LinearLayout container;

        public YearViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
            container = view.findViewById(R.id.lnChapter);
        }
    }
}
