/*
 * Runnable that flushes the CallbackHub's stream writer, so a flush can be queued like any other
 * task.
 */
package unnamed;

public class FlushRunnable implements Runnable {
    public final CallbackHub owner;

    public FlushRunnable(CallbackHub owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CallbackHub.getStreamWriter(owner).flush();
    }
}
