/*
 * Click handler bound to one adapter position; on click it passes the adapter's item at that
 * position to the adapter's listener.
 */
package unnamed;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final PageItemAdapter adapter;
    public final int position;

    public ItemClickListener(PageItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Skips the click when the position is no longer inside the adapter's current item list.
        if (PageItemAdapter.getItems(this.adapter).size() > this.position) {
            PageItemAdapter.getListener(this.adapter).onPageItemClick(PageItemAdapter.getItems(this.adapter).get(this.position));
        }
    }
}
