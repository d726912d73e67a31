package unnamed;

import android.view.View;

public class ItemClickListener3 implements View.OnClickListener {
    public final YearAdapter adapter;
    public final int position;

    public ItemClickListener3(YearAdapter adapter, int position) {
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
