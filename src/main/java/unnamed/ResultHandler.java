package unnamed;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Consumes the purchases one after the other on the thread that runs it, then posts the results to
 * the handler: the first to callback (DeliverRunnable), all of them to listener (DispatchTask).
 */
public class ResultHandler implements Runnable {
    public final InventoryManager manager;
    public final List<Purchase> requests;
    public final InventoryManager.ConsumeListener callback;
    public final InventoryManager.ConsumeMultiListener listener;
    public final Handler handler;

    public ResultHandler(InventoryManager manager, List<Purchase> requests, InventoryManager.ConsumeListener callback,
                         InventoryManager.ConsumeMultiListener listener, Handler handler) {
        this.manager = manager;
        this.requests = requests;
        this.callback = callback;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        List<OperationResult> results = new ArrayList<>();
        for (Purchase purchase : requests) {
            results.add(manager.consume(purchase));
        }
        manager.endAsyncOperation();
        if (!manager.disposed && callback != null) {
            handler.post(new DeliverRunnable(this, results));
        }
        if (!manager.disposed && listener != null) {
            handler.post(new DispatchTask(this, results));
        }
    }
}
