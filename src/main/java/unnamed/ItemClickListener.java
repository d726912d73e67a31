package unnamed;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final ListAdapter adapter;
    public final int position;

    public ItemClickListener(ListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Position is fixed at construction, so the click is skipped if the list has shrunk since.
        if (ListAdapter.getItems(this.adapter).size() > this.position) {
            ListAdapter.getListener(this.adapter).onPageItemClick(ListAdapter.getItems(this.adapter).get(this.position));
        }
    }
}
