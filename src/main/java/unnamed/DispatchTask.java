/*
 * Deferred delivery: when run, passes the handler's requests and the captured item list to that
 * handler's listener.
 */
package unnamed;

import java.util.List;

public class DispatchTask implements Runnable {
    public final ResultHandler handler;
    public final List items;

    public DispatchTask(ResultHandler handler, List items) {
        this.handler = handler;
        this.items = items;
    }

    @Override
    public void run() {
        this.handler.listener.onResult(this.handler.requests, this.items);
    }
}
