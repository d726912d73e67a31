/*
 * Runnable that calls process() on the worker's ConnectionManager, on whichever thread runs it.
 */
package unnamed;

public final class RunnableDelegate implements Runnable {
    public final ConnectionManager.Worker owner;

    public RunnableDelegate(ConnectionManager.Worker worker) {
        this.owner = worker;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.connectionManager.process();
    }
}
