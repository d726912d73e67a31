package unnamed;

/**
 * Closes the value of an entry once nothing references it any more, and stops
 * the owner's timer when no listeners remain.
 */
public class RemoveListenerTask implements Runnable {
    public final RemoveTaskScheduler owner; // outer instance
    public final Object value;
    public final RemoveTaskScheduler.TaskEntry entry;
    public final RemoveTaskScheduler.TaskListener listener;

    public RemoveListenerTask(RemoveTaskScheduler outer, RemoveTaskScheduler.TaskEntry entry, RemoveTaskScheduler.TaskListener listener, Object value) {
        this.owner = outer;
        this.entry = entry;
        this.listener = listener;
        this.value = value;
    }

    @Override
    public void run() {
        // Holding the owner's lock makes the count check, removal and timer shutdown one step
        // relative to other code that locks owner.
        synchronized (this.owner) {
            // A nonzero count means the entry is referenced again, so its value is not closed.
            if (entry.refCount == 0) {
                // call listener
                listener.close(value);
                // remove listener from list
                owner.listeners.remove(listener);
                // The timer stays running while any listener is left.
                if (owner.listeners.isEmpty()) {
                    // stop timer
                    owner.timer.shutdown();
                    owner.timer = null;
                }
            }
        }
    }
}
