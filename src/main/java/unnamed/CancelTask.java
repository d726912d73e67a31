package unnamed;

import io.grpc.Status;

public class CancelTask implements Runnable {
    public final CallbackHub dispatcher;
    public final Status message;

    public CancelTask(CallbackHub dispatcher, Status message) {
        this.dispatcher = dispatcher;
        this.message = message;
    }

    @Override
    public void run() {
        // The registry is looked up when the task runs, not when it is built.
        CallbackHub.getRegistry(dispatcher).dispatch(message);
    }
}
