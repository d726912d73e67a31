/*
 * Binds each Episode's name into a chapter_item row, giving the row at selectedIndex the
 * bg_chapter background and every other row bg_item_chapter. Each bind attaches a new
 * ChapterItemClickListener that holds this adapter and the row's position.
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
 * One ungrouped row of episodes, parts or servers (chapter_item cells), unlike ChapterAdapter's
 * groups and watched marks: only the selected row is highlighted, and a tap goes to the screen's
 * DetailCallback.
 */
public class SimpleChapterAdapter extends RecyclerView.Adapter<SimpleChapterAdapter.ChapterViewHolder> {

  public Activity activity;
  public ArrayList<Episode> chapters;
  public DetailCallback itemClickListener;

  /**
   * Starts at 0, so the first row is highlighted; setSelectedIndex only stores the value, and rows
   * change their background on their next bind.
   */
  public int selectedIndex = 0;

  public SimpleChapterAdapter(Activity activity, ArrayList<Episode> chapters, DetailCallback itemClickListener) {
    this.activity = activity;
    this.chapters = chapters;
    this.itemClickListener = itemClickListener;
  }

  /**
   * These static accessors give code holding an adapter reference access to the list and the
   * DetailCallback.
   */
  public static ArrayList<Episode> getChapters(SimpleChapterAdapter adapter) {
    return adapter.chapters;
  }

  public static DetailCallback getItemClickListener(SimpleChapterAdapter adapter) {
    return adapter.itemClickListener;
  }

  @Override
  public int getItemCount() {
    return chapters.size();
  }

  public class ChapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public FontTextView nameView;
    public LinearLayout container;

    public ChapterViewHolder(View itemView) {
      super(itemView);
      nameView = (FontTextView) itemView.findViewById(R.id.name);
      container = (LinearLayout) itemView.findViewById(R.id.lnChapter);
    }

    /**
     * This is never registered as a listener here; taps are handled by the listener set on
     * container in onBindViewHolder.
     */
    @Override
    public void onClick(View v) {
    }
  }

  @Override
  public void onBindViewHolder(ChapterViewHolder holder, final int position) {

    String name = chapters.get(position).getName();
    // The prefix test ignores case, but replaceAll removes only lower-case tập, anywhere in the
    // name. So tập 12 becomes 12 with a leading space, while Tập 12 passes the test and stays
    // unchanged.
    if (name != null && name.toLowerCase().startsWith("tập")) {
      name = name.replaceAll("tập", "");
    }

    holder.nameView.setText(name);
    if (selectedIndex == position) {
      holder.container.setBackgroundResource(R.drawable.bg_chapter);
    } else {
      holder.container.setBackgroundResource(R.drawable.bg_item_chapter);
    }

    // The position is captured at bind time, so the listener keeps it until the row is bound
    // again.
    holder.container.setOnClickListener(new ChapterItemClickListener(this, position));
  }

  @Override
  public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_item, parent, false);

    ChapterViewHolder viewHolder = new ChapterViewHolder(v);

    return viewHolder;
  }

  public void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
  }
}
