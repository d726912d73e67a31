package unnamed;

import java.io.IOException;
import java.util.List;

/**
 * Captures the arguments of one write at construction and replays them on the session's writer
 * when executed.
 */
public class SyncRunTask extends AsyncWriter.WriteTask {
    public final boolean forceRefresh;
    public final boolean sync;
    public final int offset;
    public final int limit;
    public final List items;
    public final AsyncWriter task;

    public SyncRunTask(AsyncWriter session, boolean forceRefresh, boolean sync, int offset, int limit, List items) {
        // SessionTask is an inner class of StreamSession, so the session must be given as the
        // enclosing instance.
        session.super(null);
        this.task = session;
        this.forceRefresh = forceRefresh;
        this.sync = sync;
        this.offset = offset;
        this.limit = limit;
        this.items = items;
    }

    @Override
    public void doWork() throws IOException {
        AsyncWriter.getSink(task).synStream(forceRefresh, sync, offset, limit, items);
    }
}
