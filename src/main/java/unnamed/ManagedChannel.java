/*
 * Channel with a lifecycle: it can be shut down gracefully or at once, queried for shutdown and
 * awaited until terminated. exitIdle must be implemented, and onIdle does nothing unless
 * overridden.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class ManagedChannel extends Channel {

    public abstract ManagedChannel shutdown();

    public abstract boolean isShutdown();

    public abstract ManagedChannel shutdownNow();

    public abstract boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException;

    public void onIdle() {}

    public abstract void exitIdle();
}
