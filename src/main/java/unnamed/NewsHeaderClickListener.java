package unnamed;

import android.view.View;

/**
 * Tap on a news header (the first row): the news tab opens the article at the position captured at bind time.
 */
public class NewsHeaderClickListener implements View.OnClickListener {
    public final NewsAdapter adapter;
    public final int position;

    public NewsHeaderClickListener(NewsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NewsAdapter.getListener(adapter).onItemClick(position);
    }
}
