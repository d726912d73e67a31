/*
 * Runs one inventory load and reports its outcome through a Handler. The result defaults to code 0
 * with a success message. A RefreshException replaces it with the exception's own result and
 * leaves data null.
 */
package unnamed;

import android.os.Handler;

import java.util.List;

public class InventoryRefreshTask implements Runnable {

        public final boolean forceRefresh;
        public final List items;
        public final InventoryManager.InventoryCallback callback;
    public final InventoryManager manager;
        public final Handler handler;

    public InventoryRefreshTask(InventoryManager manager,boolean forceRefresh, List list,
                                InventoryManager.InventoryCallback inventoryCallback, Handler handler) {
        this.manager = manager;
        this.forceRefresh = forceRefresh;
        this.items = list;
        this.callback = inventoryCallback;
        this.handler = handler;
    }

    @Override
    public void run() {
        OperationResult operationResult = new OperationResult(0, "Inventory refresh successful.");
        InventoryData data = null;
        try {
            data = this.manager.loadInventory(this.forceRefresh, this.items);
        } catch (RefreshException e) {
            operationResult = e.getResult();
        }
        // endAsyncOperation runs on both the success path and the RefreshException path, before
        // any notification is posted.
        this.manager.endAsyncOperation();
        // A disposed manager or a null callback gets no notification.
        if (!this.manager.disposed && this.callback != null) {
            this.handler.post(new RefreshResultNotifier(this, operationResult, data));
        }
    }
}
