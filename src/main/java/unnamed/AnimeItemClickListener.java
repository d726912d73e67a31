/*
 * Click handler that reports the item at a fixed position to the adapter's listener.
 */
package unnamed;

import android.view.View;

public class AnimeItemClickListener implements View.OnClickListener {

    public final AnimeAdapter adapter;
    public final int position;

    public AnimeItemClickListener(AnimeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Guards against a list that shrank since the handler was made: size 3 with position 3
        // does nothing.
        if (AnimeAdapter.getItems(adapter).size() > position) {
            AnimeAdapter.getListener(adapter).onItemClick(AnimeAdapter.getItems(adapter).get(position), position);
        }
    }
}
