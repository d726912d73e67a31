/*
 * Click handler bound to one row position of a SimpleChapterAdapter; a tap sends that row's
 * chapter and position to the adapter's item-click listener.
 */
package unnamed;

import android.view.View;

public class ChapterItemClickListener implements View.OnClickListener {
    public final SimpleChapterAdapter adapter;
    public final int position;

    public ChapterItemClickListener(SimpleChapterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Reads the list at click time and ignores the tap if the list has shrunk past this
        // position.
        if (SimpleChapterAdapter.getChapters(this.adapter).size() > this.position) {
            SimpleChapterAdapter.getItemClickListener(this.adapter).onItemClick(SimpleChapterAdapter.getChapters(this.adapter).get(this.position), this.position);
        }
    }
}
