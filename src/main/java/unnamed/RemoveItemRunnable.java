/*
 * Runnable that, when run, passes the stored index to setMaxOutboundMessageSize on the listener
 * that CallbackHub.getListener returns.
 */
package unnamed;

public class RemoveItemRunnable implements Runnable {

    public final int index;
    public final CallbackHub hub;

    public RemoveItemRunnable(CallbackHub callbackHub, int index) {
        this.hub = callbackHub;
        this.index = index;
    }

    @Override
    public void run() {
        CallbackHub.getListener(hub).setMaxOutboundMessageSize(index);
    }
}
