package unnamed;

/**
 * Closes the value of an entry once nothing references it any more, and stops
 * the owner's timer when no resources remain.
 */
public class CloseResourceTask implements Runnable {
    public final SharedResourceHolder owner; // outer instance
    public final Object value;
    public final SharedResourceHolder.Instance entry;
    public final SharedResourceHolder.Resource resource;

    public CloseResourceTask(SharedResourceHolder outer, SharedResourceHolder.Instance entry, SharedResourceHolder.Resource resource, Object value) {
        this.owner = outer;
        this.entry = entry;
        this.resource = resource;
        this.value = value;
    }

    @Override
    public void run() {
        // Holding the owner's lock makes the count check, removal and timer shutdown one step
        // relative to other code that locks owner.
        synchronized (this.owner) {
            // A nonzero count means the entry is referenced again, so its value is not closed.
            if (entry.refCount == 0) {
                // close the value
                resource.close(value);
                // remove the resource from the map
                owner.instances.remove(resource);
                // The timer stays running while any resource is left.
                if (owner.instances.isEmpty()) {
                    // stop timer
                    owner.timer.shutdown();
                    owner.timer = null;
                }
            }
        }
    }
}
