package unnamed;

// Fills in Listener (library not identified) for FetchTask, which hands a Listener.Callback on; no member of it is used.
public interface Listener {
    interface Callback {
    }
}
