/*
 * Click handler for one chapter row. It passes the episode at its stored position, and that
 * position, to the adapter's selector.
 */
package unnamed;

import android.view.View;

public class ChapterClickListener implements View.OnClickListener {
    public final ChapterAdapter adapter;
    public final int position;

    public ChapterClickListener(ChapterAdapter chapterAdapter, int position) {
        this.adapter = chapterAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Handles the list having shrunk since the row was bound: a stale position is ignored.
        if (ChapterAdapter.getChapters(this.adapter).size() > this.position) {
            ChapterAdapter.getSelector(this.adapter).onEpisodeClicked(ChapterAdapter.getChapters(this.adapter).get(this.position), this.position);
        }
    }
}
