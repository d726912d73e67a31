package unnamed;

import io.grpc.Deadline;

public class DeadlineTask implements Runnable {

    public final CallbackHub callbackHub;

    public final Deadline payload;

    public DeadlineTask(CallbackHub callbackHub, Deadline payload) {
        this.callbackHub = callbackHub;
        this.payload = payload;
    }

    @Override
    public void run() {
        // The target is looked up when this runs, not when it is built, so it uses the hub's
        // target at that time.
        CallbackHub.getTarget(this.callbackHub).deliver(this.payload);
    }
}
