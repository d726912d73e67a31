/*
 * Shows each genre string as a cell whose background reflects whether its position is in the
 * selected list. The adapter only reads selected and never edits it. A tap passes the position to
 * the ItemCallback, which changes that list, and then the adapter asks for that cell to be rebound
 * so its background follows the new state.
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
 * The genres of the advanced search (chapter_item cells). selected is the screen's own list of
 * picked positions (as strings); a tap makes the screen toggle the position there
 * (onItemSelected), and the cell shows the new state.
 */
public class GenreAdapter extends RecyclerView.Adapter<GenreAdapter.GenreViewHolder> {
    public Activity activity;
    public ArrayList<String> genres;
    public ArrayList<String> selected;
    public ItemCallback callback;

    public GenreAdapter(Activity activity, ArrayList<String> genres, ArrayList<String> selected, ItemCallback callback) {
        this.activity = activity;
        this.genres = genres;
        this.selected = selected;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    @Override
    public GenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GenreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GenreViewHolder holder, int position) {
        holder.nameView.setText(genres.get(position));
        // Positions are stored as strings, so membership is tested with String.valueOf; for
        // example, position 3 counts as selected when the list holds "3".
        holder.container.setBackgroundResource(selected.contains(String.valueOf(position)) ? R.drawable.bg_chapter : R.drawable.bg_item_chapter);
        // The holder is its own listener, so setting it again on each bind does no harm, because
        // it reads the position only when clicked.
        holder.container.setOnClickListener(holder);
    }

    public class GenreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public FontTextView nameView;
        public LinearLayout container;

        public GenreViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.name);
            container = view.findViewById(R.id.lnChapter);
        }

        @Override
        public void onClick(View v) {
            // The callback runs before notifyItemChanged, so the rebind that follows reads the
            // already updated selected list.
            callback.onItemSelected(getAdapterPosition());
            notifyItemChanged(getAdapterPosition());
        }
    }
}
