/*
 * Executor that runs every submitted task by posting it to the main thread.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {

    @Override
    public void execute(Runnable r) {
        ArchTaskExecutor.getInstance().postToMainThread(r);
    }
}
