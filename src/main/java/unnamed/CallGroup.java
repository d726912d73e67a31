// Fills in io.grpc.internal.RetriableStream: the substreams of a retried call and the buffered calls replayed on them.
package unnamed;

import io.grpc.Status;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class CallGroup {
    public final Executor executor;
    public Future<?> retryFuture;

    protected CallGroup(Executor executor) {
        this.executor = executor;
    }

    /**
     * The status given to the substreams thrown away once one of them is committed.
     */
    public static Status cancelledError() {
        return Status.CANCELLED.withDescription("Stream thrown away because RetriableStream committed");
    }

    public static void setRetryFuture(CallGroup group, Future<?> future) {
        group.retryFuture = future;
    }

    public static Executor getExecutor(CallGroup group) {
        return group.executor;
    }

    /**
     * Runs after the other substreams were cancelled.
     */
    public abstract void onCancelled();

    /**
     * A buffered call, replayed on each substream.
     */
    public interface Listener {
        void onMember(CallGroupMember member);
    }

    public interface Action {
        void apply(CallGroupMember member);
    }

    public interface Callback {
        void invoke(Member member);
    }

    /**
     * A substream as seen by the cancel and authority calls.
     */
    public static final class Member {
        public final Stream callback;
        public final Stream handler;

        public Member(Stream stream) {
            this.callback = stream;
            this.handler = stream;
        }
    }

    /**
     * A substream as seen by the message, flush and decompression calls.
     */
    public static final class CallGroupMember {
        public final Stream target;
        public final Stream listener;

        public CallGroupMember(Stream stream) {
            this.target = stream;
            this.listener = stream;
        }
    }

    /**
     * A scheduled retry: attempt starts the next substream.
     */
    public static final class RetryTask {
        public final CallGroup callGroup;
        public final Runnable attempt;

        public RetryTask(CallGroup callGroup, Runnable attempt) {
            this.callGroup = callGroup;
            this.attempt = attempt;
        }
    }
}
