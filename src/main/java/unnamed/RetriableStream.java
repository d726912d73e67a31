// Fills in io.grpc.internal.RetriableStream: a call that may be retried or hedged over several streams.
package unnamed;

import io.grpc.ClientStreamTracer;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.Status;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Subclasses build the streams and supply the commit and start hooks; the fields hold what every
 * attempt of the call shares.
 */
public abstract class RetriableStream {
    public final MethodDescriptor<?, ?> method;
    public final Metadata headers;
    /**
     * The AtomicLong is passed in rather than created here, so every holder of the same instance
     * sees one running count.
     */
    public final AtomicLong channelBufferUsed;
    public final long perRpcBufferLimit;
    public final long channelBufferLimit;
    public final Executor callExecutor;
    public final ScheduledExecutorService scheduledExecutor;
    /**
     * Providers are kept instead of policies, so a policy is only obtained when get is called.
     */
    public final RetryPolicy.Provider retryPolicyProvider;
    public final HedgingPolicy.Provider hedgingPolicyProvider;
    /**
     * This is held by reference, like channelBufferUsed, so a change made through any holder is
     * seen by all of them.
     */
    public final AtomicInteger throttle;

    public RetriableStream(MethodDescriptor<?, ?> method, Metadata headers, AtomicLong channelBufferUsed, long perRpcBufferLimit,
                     long channelBufferLimit, Executor callExecutor, ScheduledExecutorService scheduledExecutor,
                     RetryPolicy.Provider retryPolicyProvider, HedgingPolicy.Provider hedgingPolicyProvider, AtomicInteger throttle) {
        this.method = method;
        this.headers = headers;
        this.channelBufferUsed = channelBufferUsed;
        this.perRpcBufferLimit = perRpcBufferLimit;
        this.channelBufferLimit = channelBufferLimit;
        this.callExecutor = callExecutor;
        this.scheduledExecutor = scheduledExecutor;
        this.retryPolicyProvider = retryPolicyProvider;
        this.hedgingPolicyProvider = hedgingPolicyProvider;
        this.throttle = throttle;
    }

    /**
     * Takes its tracer factory and headers as arguments, which are separate from the headers
     * field; subclasses decide how the stream is built.
     */
    public abstract Stream createStream(ClientStreamTracer.Factory tracerFactory, Metadata headers);

    /**
     * Runs once one stream is committed to.
     */
    public abstract void afterCommit();

    /**
     * Runs before the first stream starts; a non-null status stops the call with it.
     */
    public abstract Status beforeStart();

    /**
     * A buffered call, replayed on each stream.
     */
    public interface Listener {
        /**
         * Called with each member so the buffered call can be applied to that member's stream.
         */
        void onMember(Member member);
    }

    /**
     * Holds one attempt's stream so that a Listener can be given it through onMember.
     */
    public static final class Member {
        public final Stream stream;

        public Member(Stream stream) {
            this.stream = stream;
        }
    }
}
