package unnamed;

import android.view.View;

public class ItemClickListener3 implements View.OnClickListener {
    public final ResultAdapter adapter;
    public final int position;

    public ItemClickListener3(ResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ResultAdapter.markSelected(adapter, position);
        ResultAdapter.getCallback(adapter).onItemRemoved(position);
        adapter.notifyDataSetChanged();
    }
}
