package unnamed;

import android.view.View;

public class HotVideoClickListener implements View.OnClickListener {
    public final HotVideoAdapter adapter;
    public final int position;

    public HotVideoClickListener(HotVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position was fixed at bind time; a click on a row since removed is ignored.
        if (HotVideoAdapter.getItems(adapter).size() > position) {
            HotVideoAdapter.getListener(adapter).openVideo(HotVideoAdapter.getItems(adapter).get(position));
        }
    }
}
