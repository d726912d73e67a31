/*
 * RecyclerView adapter that shows one group of episodes as chapter buttons and marks the selected
 * and watched ones. Each bind attaches a ChapterClickListener for that row's position. The
 * listener reads the list and selector back through the static accessors and hands the clicked
 * Episode to the ChapterSelector. A row counts as selected only when selectedIndex equals its
 * position and selectedGroup equals groupIndex.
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
import java.util.HashMap;

public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder> {
    public Activity activity;
    public ArrayList<Episode> chapters;
    public int groupIndex;
    public int selectedGroup;
    public int selectedIndex;
    public ChapterSelector selector;
    /**
     * Must be non-null whenever rows bind, because onBindViewHolder calls containsKey on it for
     * every unselected row.
     */
    public HashMap<String, String> watched;

    public class ChapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout container;
        public FontTextView title;

        @Override
        public void onClick(View v) {
        }

        public ChapterViewHolder(View itemView) {
            super(itemView);
            this.title = (FontTextView) itemView.findViewById(R.id.name);
            this.container = (LinearLayout) itemView.findViewById(R.id.lnChapter);
        }
    }

    public ChapterAdapter(Activity activity, ArrayList<Episode> chapters, ChapterSelector selector, HashMap<String, String> watched) {
        this.selectedGroup = 0;
        this.selectedIndex = 0;
        this.groupIndex = 0;
        this.activity = activity;
        this.chapters = chapters;
        this.selector = selector;
        this.watched = watched;
    }

    /**
     * ChapterClickListener uses these static accessors, so it reads the current list and selector
     * at click time rather than at bind time.
     */
    public static ArrayList<Episode> getChapters(ChapterAdapter adapter) {
        return adapter.chapters;
    }

    public static ChapterSelector getSelector(ChapterAdapter adapter) {
        return adapter.selector;
    }

    public void setWatched(HashMap<String, String> watched) {
        this.watched = watched;
    }

    /**
     * These setters only store values; rows already on screen keep their old background until they
     * are bound again.
     */
    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setSelectedGroup(int selectedGroup) {
        this.selectedGroup = selectedGroup;
    }

    @Override
    public int getItemCount() {
        return this.chapters.size();
    }

    @Override
    public void onBindViewHolder(ChapterViewHolder holder, int position) {
        String name = this.chapters.get(position).getName();
        // A name whose lowercase form starts with "tập" has each exact "tập" removed, so "tập 5"
        // shows as " 5" with the space kept.
        if (name != null && name.toLowerCase().startsWith("tập")) {
            name = name.replaceAll("tập", "");
        }
        holder.title.setText(name);
        // Example: with groupIndex 1, selectedGroup 0 and selectedIndex 3, position 3 is drawn
        // unselected because the selected episode is in another group.
        if (this.selectedIndex != position || this.selectedGroup != this.groupIndex) {
            holder.container.setBackgroundResource(R.drawable.bg_item_chapter);
            // Watched keys have the form "<groupIndex>-<position>", for example "0-3".
            if (this.watched.containsKey(this.groupIndex + "-" + position)) {
                holder.container.setBackgroundResource(R.drawable.bg_chapter_watched);
            }
        } else {
            holder.container.setBackgroundResource(R.drawable.bg_chapter);
        }
        holder.container.setOnClickListener(new ChapterClickListener(this, position));
    }

    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_item, parent, false));
    }
}
