package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds the current ContextManager for each thread. attach returns the previous one so the caller
 * can hand it back to detach.
 */
public final class ThreadLocalContextStorage extends ContextManager.ContextStorage {

    public static final Logger LOGGER = Logger.getLogger(ThreadLocalContextStorage.class.getName());

    public static final ThreadLocal<ContextManager> CURRENT = new ThreadLocal<ContextManager>();

    @Override
    public void detach(ContextManager toDetach, ContextManager toRestore) {
        // On a mismatch the stack is logged but toRestore is still attached, so the thread never
        // keeps the stale context.
        if (current() != toDetach) {
            // Mismatched attach/detach: log it and restore anyway
            LOGGER.log(
                    Level.SEVERE,
                    "Context was not attached when detaching",
                    new Throwable().fillInStackTrace());
        }
        attach(toRestore);
    }

    @Override
    public ContextManager attach(ContextManager toAttach) {
        ContextManager current = current();
        CURRENT.set(toAttach);
        return current;
    }

    @Override
    public ContextManager current() {
        return CURRENT.get();
    }
}
