/*
 * Binds each string of the history list to a suggestion row and restyles the row for night mode.
 * Row taps go to the RowClickListener given at construction as a position, not as the text.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vit.animetv.R;

import java.util.ArrayList;

/**
 * The recent searches (item_suggestion rows); a tap hands the row's position to the screen, which
 * searches that text again.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    public Activity activity;
    /**
     * The caller's list itself, not a copy; getItemCount and binding read it on each call, so
     * changes show once the adapter is notified.
     */
    public ArrayList<String> history;
    public RowClickListener listener;

    public HistoryAdapter(Activity activity, ArrayList<String> history, RowClickListener listener) {
        this.activity = activity;
        this.history = history;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return history.size();
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggestion, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        holder.textView.setText(history.get(position));
        // Only displayMode 1 changes the row; any other value keeps the layout's own background
        // and text color.
        if (AppConfig.displayMode == 1) {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_night);
            holder.textView.setTextColor(activity.getResources().getColor(R.color.colorWhite));
        }
        // The holder is its own click listener, so each row reports the holder's current position
        // rather than the position it was bound at.
        holder.itemView.setOnClickListener(holder);
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView textView;

        public HistoryViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tvSuggestion);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so rows that moved after binding still report
            // where they are now.
            listener.onItemClick(getAdapterPosition());
        }
    }
}
