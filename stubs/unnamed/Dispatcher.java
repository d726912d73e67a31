// Stand-in for the task queue of StartApp's embedded Open Measurement SDK (not served): runs the JSON tasks one after
// the other on a background thread, each one once the one before has completed.
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class Dispatcher implements JsonAsyncTask.CompletionListener {
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    private final ArrayDeque<JsonAsyncTask> queue = new ArrayDeque<>();
    private JsonAsyncTask running;

    public void dispatch(JsonAsyncTask task) {
        task.setCompletionListener(this);
        queue.add(task);
        if (running == null) {
            next();
        }
    }

    @Override
    public void onComplete() {
        running = null;
        next();
    }

    private void next() {
        running = queue.poll();
        if (running != null) {
            running.executeOn(executor);
        }
    }
}
