/*
 * Runnable that, when run, passes the stored string to setAuthority on the listener that
 * CallbackHub.getListener returns for the owning hub.
 */
package unnamed;

public class StringDispatchTask implements Runnable {
    public final CallbackHub owner;
    public final String value;

    public StringDispatchTask(CallbackHub callbackHub, String str) {
        this.owner = callbackHub;
        this.value = str;
    }

    @Override
    public void run() {
        CallbackHub.getListener(this.owner).setAuthority(this.value);
    }
}
