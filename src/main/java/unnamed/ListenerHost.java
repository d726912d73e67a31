package unnamed;

// Fills in ListenerHost (library not identified) for CallbackRunnable, which keeps a ListenerHost.Listener; no member of it is used.
public interface ListenerHost {
    interface Listener {
    }
}
