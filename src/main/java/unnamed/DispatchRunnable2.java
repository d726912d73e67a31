package unnamed;

import io.grpc.Status;

public class DispatchRunnable2 implements Runnable {
    public final CallbackHub dispatcher;
    public final Status message;

    public DispatchRunnable2(CallbackHub dispatcher, Status message) {
        this.dispatcher = dispatcher;
        this.message = message;
    }

    @Override
    public void run() {
        // The registry is looked up when the task runs, not when it is built.
        CallbackHub.getRegistry(dispatcher).dispatch(message);
    }
}
