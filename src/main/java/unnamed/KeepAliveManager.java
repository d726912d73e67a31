// Fills in io.grpc.internal.KeepAliveManager: the keepalive state of a transport and what happens when pings go unanswered.
package unnamed;

import io.grpc.Status;

public class KeepAliveManager {
    public enum State {
        IDLE, DISCONNECTED
    }

    public State state = State.IDLE;
    public final Listener listener;

    public KeepAliveManager(Listener listener) {
        this.listener = listener;
    }

    public static State getState(KeepAliveManager manager) {
        return manager.state;
    }

    public static void setState(KeepAliveManager manager, State state) {
        manager.state = state;
    }

    public static Listener getListener(KeepAliveManager manager) {
        return manager.listener;
    }

    /**
     * Shuts the transport down once keepalive pings go unanswered.
     */
    public static class Listener {
        public final Failable transport;

        public Listener(Failable transport) {
            this.transport = transport;
        }

        public static Failable getTransport(Listener listener) {
            return listener.transport;
        }

        public void onDisconnected() {
            transport.fail(Status.UNAVAILABLE.withDescription("Keepalive failed. The connection is likely gone"));
        }
    }

    /**
     * A transport that can be shut down with a status.
     */
    public interface Failable {
        void fail(Status status);
    }
}
