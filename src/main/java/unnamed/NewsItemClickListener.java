package unnamed;

import android.view.View;

/**
 * Tap on a news row: the news tab opens the article at the position captured at bind time.
 */
public class NewsItemClickListener implements View.OnClickListener {
    public final NewsAdapter adapter;
    public final int position;

    public NewsItemClickListener(NewsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NewsAdapter.getListener(adapter).onItemClick(position);
    }
}
