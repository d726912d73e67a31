package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;
import io.grpc.Context;

/**
 * Holds the current Context for each thread. attach returns the previous one so the caller
 * can hand it back to detach.
 */
public final class ThreadLocalContextStorage extends Context.Storage {

    public static final Logger LOGGER = Logger.getLogger(ThreadLocalContextStorage.class.getName());

    public static final ThreadLocal<Context> CURRENT = new ThreadLocal<Context>();

    @Override
    public void detach(Context toDetach, Context toRestore) {
        // On a mismatch the stack is logged but toRestore is still attached, so the thread never
        // keeps the stale context.
        if (current() != toDetach) {
            // Mismatched attach/detach: log it and restore anyway
            LOGGER.log(
                    Level.SEVERE,
                    "Context was not attached when detaching",
                    new Throwable().fillInStackTrace());
        }
        doAttach(toRestore);
    }

    @Override
    public Context doAttach(Context toAttach) {
        Context current = current();
        CURRENT.set(toAttach);
        return current;
    }

    @Override
    public Context current() {
        return CURRENT.get();
    }
}
