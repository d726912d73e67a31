/*
 * Fixes an adapter position at creation and, on click, passes it to the click handler that
 * PageItemAdapter.getClickHandler returns for the adapter.
 */
package unnamed;

import android.view.View;

public class PageItemClickListener implements View.OnClickListener {
    public final PageItemAdapter adapter;
    public final int position;

    public PageItemClickListener(PageItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PageItemAdapter.getClickHandler(adapter).handleClick(position);
    }
}
