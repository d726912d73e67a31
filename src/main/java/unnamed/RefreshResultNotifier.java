package unnamed;

/**
 * Hands the outcome of an InventoryRefreshTask to its callback, on the thread of the handler it was
 * posted to.
 */
public class RefreshResultNotifier implements Runnable {
    public final InventoryRefreshTask task;
    public final OperationResult result;
    public final InventoryData inventory;

    public RefreshResultNotifier(InventoryRefreshTask task, OperationResult result, InventoryData inventory) {
        this.task = task;
        this.result = result;
        this.inventory = inventory;
    }

    @Override
    public void run() {
        task.callback.onInventoryLoaded(result, inventory);
    }
}
