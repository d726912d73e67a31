/*
 * Handles a tap on a year cell: marks its position, passes that position to the adapter's
 * callback, then rebinds every cell so the highlight follows.
 */
package unnamed;

import android.view.View;

public class YearClickListener implements View.OnClickListener {
    public final YearAdapter adapter;
    public final int position;

    public YearClickListener(YearAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        YearAdapter.markSelected(adapter, position);
        YearAdapter.getCallback(adapter).onItemRemoved(position);
        adapter.notifyDataSetChanged();
    }
}
