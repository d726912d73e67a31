/*
 * Forwards a delete tap on one row to the adapter's listener, along with that row's video and
 * position.
 */
package unnamed;

import android.view.View;

public class DeleteItemListener implements View.OnClickListener {
    public final DownloadedVideoAdapter adapter;
    public final int position;

    public DeleteItemListener(DownloadedVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed at creation, so it is checked against the current list size; after
        // the list shrinks, a stale tap is ignored.
        if(DownloadedVideoAdapter.getItems(adapter).size() > position){
            DownloadedVideoAdapter.getListener(adapter).onVideoDelete(DownloadedVideoAdapter.getItems(adapter).get(position), position);
        }
    }
}
