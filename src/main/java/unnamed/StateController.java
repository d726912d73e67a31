package unnamed;

// Fills in StateController (library not identified) for ReleaseRunnable: a state machine, its idle state, and the holder that owns one.
public class StateController {
    // The state a released holder goes back to.
    public static final Object idleState = new Object();

    public volatile Object state = idleState;

    public void setState(Object state) {
        this.state = state;
    }

    public static class StateHolder {
        public final StateController stateMachine = new StateController();
    }
}
