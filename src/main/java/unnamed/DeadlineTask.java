/*
 * Runnable that, when run, looks up the hub's target through CallbackHub.getTarget and gives it
 * the stored gRPC deadline.
 */
package unnamed;

import io.grpc.Deadline;

public class DeadlineTask implements Runnable {

    public final CallbackHub callbackHub;

    public final Deadline deadline;

    public DeadlineTask(CallbackHub callbackHub, Deadline deadline) {
        this.callbackHub = callbackHub;
        this.deadline = deadline;
    }

    @Override
    public void run() {
        CallbackHub.getTarget(this.callbackHub).setDeadline(this.deadline);
    }
}
