/*
 * When run, moves the holder's state machine to StateController.idleState; the runnable keeps no
 * state besides the holder.
 */
package unnamed;

public final class ReleaseRunnable implements Runnable {
    public final StateController.StateHolder holder;

    public ReleaseRunnable(StateController.StateHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.stateMachine.setState(StateController.idleState);
    }
}
