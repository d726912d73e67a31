/*
 * Runnable that looks up the hub's registry only when run, not when built, and cancels it with the
 * stored Status.
 */
package unnamed;

import io.grpc.Status;

public class CancelTask implements Runnable {
    public final CallbackHub hub;
    public final Status reason;

    public CancelTask(CallbackHub hub, Status reason) {
        this.hub = hub;
        this.reason = reason;
    }

    @Override
    public void run() {
        CallbackHub.getRegistry(hub).cancel(reason);
    }
}
