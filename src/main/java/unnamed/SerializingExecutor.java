/*
 * execute and drainQueue share the running flag and the lazily created queue. The first call
 * claims the flag, runs its task, then drains whatever nested calls enqueued meanwhile. Task
 * exceptions are logged rather than propagated. Both fields are plain, with no locking.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

// Runs tasks on the calling thread; tasks submitted while one is running are queued and run after it.
public class SerializingExecutor implements Executor {
    public static final Logger logger = Logger.getLogger(SerializingExecutor.class.getName());

    /**
     * Null until the first enqueue, then created with capacity 4 and kept for later calls.
     */
    public ArrayDeque<Runnable> queue;

    public boolean running;

    public SerializingExecutor() {
    }

    public final void drainQueue() {
        // Also runs tasks that queued tasks add during the drain, because running is still true
        // and they land in this same queue.
        for (Runnable runnable = queue.poll(); runnable != null; runnable = queue.poll()) {
            try {
                runnable.run();
            } catch (Throwable t) {
                logger.log(Level.SEVERE, "Exception while executing runnable " + runnable, t);
            }
        }
    }

    @Override
    public void execute(Runnable runnable) {
        Preconditions.checkNotNull(runnable, "'task' must not be null.");

        if (!running) {
            running = true;

            try {
                runnable.run();
            } catch (Throwable t) {
                // Logging and continuing means a failing task never stops the tasks queued behind
                // it.
                logger.log(Level.SEVERE, "Exception while executing runnable " + runnable, t);
            } finally {
                if (queue != null) {
                    drainQueue();
                }
                // Cleared only after the drain, so tasks submitted during it are queued instead of
                // running nested.
                running = false;
            }
        } else {
            enqueue(runnable);
        }
    }

    public final void enqueue(Runnable runnable) {
        if (queue == null) {
            queue = new ArrayDeque<Runnable>(4);
        }
        queue.add(runnable);
    }


}
