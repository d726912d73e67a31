package unnamed;

// Fills in CallbackHost (library not identified) for CallbackRunnable: its Callback is what the runnable calls.
public interface CallbackHost {
    interface Callback {
        void call();
    }
}
