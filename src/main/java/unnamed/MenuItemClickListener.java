/*
 * Handles the popup menu of one downloaded-video row. Play and delete both pass the item at the
 * captured position to the adapter's listener and report the click as handled; any other item
 * returns false.
 */
package unnamed;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.vit.animetv.R;

public class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final int position;
    public final DownloadedVideoAdapter adapter;

    public MenuItemClickListener(DownloadedVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.playItem) {
            DownloadedVideoAdapter.getListener(this.adapter).onVideoItemClick(DownloadedVideoAdapter.getItems(this.adapter).get(this.position), this.position);
            return true;
        }
        if (id == R.id.deleteItem) {
            DownloadedVideoAdapter.getListener(this.adapter).onVideoDelete(DownloadedVideoAdapter.getItems(this.adapter).get(this.position), this.position);
            return true;
        }
        return false;

    }
}
