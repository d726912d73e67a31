package unnamed;

import java.util.List;

/**
 * Passes the first request of the owner and the first of the given results to the owner's callback.
 */
public class DeliverRunnable implements java.lang.Runnable {
    /**
     * The owner of this instance.
     */
    public final ResultHandler owner;
    /**
     * The results; the first one is delivered.
     */
    public final List<OperationResult> items;

    /**
     * Constructor.
     *
     * @param owner The owner of this instance.
     * @param items The results to deliver from.
     */
    public DeliverRunnable(ResultHandler owner, List<OperationResult> items) {
        this.owner = owner;
        this.items = items;
    }

    /**
     * Both lists must be non-empty. Index 0 of each is used and any further entries are ignored.
     */
    public void run() {
        owner.callback.onResult((Purchase) owner.requests.get(0), items.get(0));
    }
}
