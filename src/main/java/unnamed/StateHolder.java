package unnamed;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import io.grpc.ConnectivityState;

/**
 * Tracks a ConnectivityState and ensures listeners are notified when the
 * state changes.
 */
public final class StateHolder {
    public volatile ConnectivityState state = ConnectivityState.IDLE;
    public ArrayList<Listener> listeners = new ArrayList<Listener>();

    /**
     * Set new state and notify all listeners if the state is changed.
     */
    public void setState(ConnectivityState newState) {
        Preconditions.checkNotNull(newState, "newState");
        // SHUTDOWN is final, so any later state is ignored. Setting the current state again
        // notifies no one.
        if (state == newState || state == ConnectivityState.SHUTDOWN) {
            return;
        }

        state = newState;
        if (listeners.isEmpty()) {
            return;
        }
        // Each listener fires at most once because the list is swapped for a fresh one before
        // notifying. A listener must register again to hear the next change.
        final ArrayList<Listener> listenersCopy = listeners;
        listeners = new ArrayList<Listener>();
        for (Listener listener : listenersCopy) {
            listener.execute();
        }
    }

    /**
     * A state listener with associated {@link Executor}.
     */
    private static final class Listener {
        public java.lang.Runnable runnable;
        public Executor executor;

        public void execute() {
            executor.execute(runnable);
        }
    }
}
