// Fills in io.grpc.internal.ManagedChannelImpl: a channel's state, picker, subchannels and the calls that may still be retried.
package unnamed;

import io.grpc.ConnectivityState;
import io.grpc.ConnectivityStateInfo;
import io.grpc.Status;
import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Only StreamRegistry's methods synchronize; picker, started, the subchannel sets and the task
 * queue are plain fields that the static accessors read and write without locking.
 */
public class ConnectionManager {
    public final Executor executor;
    public final ClientTransportFactory transportFactory;
    /**
     * Where calls go when the picker does not fail them.
     */
    public final ClientCallFactory transport;
    /**
     * Null when the channel is not traced.
     */
    public final ChannelTracer tracer;
    /**
     * Both buffer limits are only stored and handed out by getters; nothing in this class compares
     * bufferUsage with them.
     */
    public final long perCallBufferLimit;
    public final long bufferLimit;
    /**
     * The caller's counter is kept and returned as the same object, so changes made through
     * getThrottle are seen by everyone else holding it.
     */
    public final AtomicInteger throttle;
    public final AtomicLong bufferUsage = new AtomicLong();
    public final AtomicReference<LogIdSource> channelRef = new AtomicReference<>();
    public final StateHolder stateNotifier = new StateHolder();
    public final StreamRegistry streamRegistry = new StreamRegistry();
    public final Set<InternalSubchannel> subchannels = new HashSet<>();
    public final SubchannelUsage subchannelUsage = new SubchannelUsage();
    /**
     * Not synchronized; process drains it on whatever thread calls process.
     */
    public final Queue<Runnable> tasks = new ArrayDeque<>();
    /**
     * activeOwner and currentListener have no setters here and stay null until assigned directly.
     */
    public Owner activeOwner;
    public Listener currentListener;
    /**
     * Null until updatePicker runs; while null, Worker sends every call to transport.
     */
    public LoadBalancer.SubchannelPicker picker;
    public boolean started;

    public ConnectionManager(Executor executor, ClientTransportFactory transportFactory, ClientCallFactory transport,
                             ChannelTracer tracer, long perCallBufferLimit, long bufferLimit, AtomicInteger throttle) {
        this.executor = executor;
        this.transportFactory = transportFactory;
        this.transport = transport;
        this.tracer = tracer;
        this.perCallBufferLimit = perCallBufferLimit;
        this.bufferLimit = bufferLimit;
        this.throttle = throttle;
    }

    /**
     * Runs the queued tasks in order.
     */
    public void process() {
        // poll returns null on an empty queue, so tasks queued by a running task also run in this
        // call; a task that throws ends the loop and leaves later tasks queued.
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            task.run();
        }
    }

    public static AtomicLong getBufferUsage(ConnectionManager manager) {
        return manager.bufferUsage;
    }

    public static long getPerCallBufferLimit(ConnectionManager manager) {
        return manager.perCallBufferLimit;
    }

    public static long getBufferLimit(ConnectionManager manager) {
        return manager.bufferLimit;
    }

    /**
     * The call's own executor when it has one, otherwise the channel's.
     */
    public static Executor getCallExecutor(ConnectionManager manager, CallOptions callOptions) {
        // For example, options without an executor give manager.executor, while options that carry
        // their own executor get that one back.
        return callOptions.getExecutor() != null ? callOptions.getExecutor() : manager.executor;
    }

    public static ClientTransportFactory getTransportFactory(ConnectionManager manager) {
        return manager.transportFactory;
    }

    public static AtomicInteger getThrottle(ConnectionManager manager) {
        return manager.throttle;
    }

    public static StreamRegistry getStreamRegistry(ConnectionManager manager) {
        return manager.streamRegistry;
    }

    public static Set<InternalSubchannel> getSubchannels(ConnectionManager manager) {
        return manager.subchannels;
    }

    public static SubchannelUsage getSubchannelUsage(ConnectionManager manager) {
        return manager.subchannelUsage;
    }

    /**
     * With its last subchannel gone the channel is idle.
     */
    public static void afterSubchannelRemoved(ConnectionManager manager) {
        // This only checks emptiness; removing the subchannel from the set is up to the caller,
        // and while any subchannel is left the state is unchanged.
        if (manager.subchannels.isEmpty()) {
            manager.stateNotifier.setState(ConnectivityState.IDLE);
        }
    }

    public static Owner getActiveOwner(ConnectionManager manager) {
        return manager.activeOwner;
    }

    public static Listener getCurrentListener(ConnectionManager manager) {
        return manager.currentListener;
    }

    public static void updatePicker(ConnectionManager manager, LoadBalancer.SubchannelPicker picker) {
        // A plain write: each later Worker.getTransport reads this picker, while a pick already in
        // progress keeps the one it copied.
        manager.picker = picker;
    }

    public static ChannelTracer getTracer(ConnectionManager manager) {
        return manager.tracer;
    }

    public static AtomicReference<LogIdSource> getChannelRef(ConnectionManager manager) {
        return manager.channelRef;
    }

    public static StateHolder getStateNotifier(ConnectionManager manager) {
        return manager.stateNotifier;
    }

    public static boolean isStarted(ConnectionManager manager) {
        return manager.started;
    }

    public static void setStarted(ConnectionManager manager, boolean started) {
        manager.started = started;
    }

    /**
     * Moves the state to CONNECTING but leaves started as it is; that flag is set by setStarted,
     * not here.
     */
    public static void start(ConnectionManager manager) {
        manager.stateNotifier.setState(ConnectivityState.CONNECTING);
    }

    /**
     * Gives calls the transport that the current picker chooses for them.
     */
    public final class Worker {
        /**
         * Both fields refer to the same enclosing manager.
         */
        public final ConnectionManager owner = ConnectionManager.this;
        public final ConnectionManager connectionManager = ConnectionManager.this;

        public ClientCallFactory getTransport(LoadBalancer.PickSubchannelArgs args) {
            // Copying picker to a local keeps the null check and the pick on the same picker even
            // if updatePicker runs meanwhile.
            LoadBalancer.SubchannelPicker current = picker;
            if (current != null) {
                LoadBalancer.PickResult result = current.pickSubchannel(args);
                // A failed pick yields a transport that fails the call with the pick's status and
                // cause PROCESSED, e.g. UNAVAILABLE gives FailingClientTransport(UNAVAILABLE,
                // PROCESSED); the picked subchannel itself is never used here.
                if (!result.getStatus().isOk()) {
                    return new FailingClientTransport(result.getStatus(), ClientStreamListener.CloseCause.PROCESSED);
                }
            }
            // Reached with no picker or with an OK pick; every such call shares the one transport.
            return transport;
        }
    }

    /**
     * The balancer helper that subchannel state changes are reported through.
     */
    public static final class Owner {
        public final ConnectionManager manager;
        public final LoadBalancer loadBalancer;
        /**
         * Null until recordState stores the first report; each later report overwrites it.
         */
        public ConnectivityStateInfo lastState;

        public Owner(ConnectionManager manager, LoadBalancer loadBalancer) {
            this.manager = manager;
            this.loadBalancer = loadBalancer;
        }

        public static void recordState(Owner owner, ConnectivityStateInfo state) {
            owner.lastState = state;
        }
    }

    /**
     * The balancer helper whose picker updates the channel.
     */
    public static final class Listener {
        public final ConnectionManager manager;

        public Listener(ConnectionManager manager) {
            this.manager = manager;
        }
    }

    /**
     * The calls not yet committed to a stream; after shutdown new ones get the shutdown status.
     */
    public static final class StreamRegistry {
        public final Set<RetriableStream> uncommitted = new HashSet<>();
        public Status shutdownStatus;

        /**
         * Returns null once the call is registered; after shutdownStatus is set it returns that
         * status and leaves the set unchanged. Adding a call twice keeps one entry.
         */
        public synchronized Status add(RetriableStream call) {
            if (shutdownStatus != null) {
                return shutdownStatus;
            }
            uncommitted.add(call);
            return null;
        }

        /**
         * Synchronized like add; removing a call that is not in the set has no effect.
         */
        public synchronized void remove(RetriableStream call) {
            uncommitted.remove(call);
        }
    }

    /**
     * The subchannels that have streams in use.
     */
    public static final class SubchannelUsage {
        public final Set<InternalSubchannel> inUse = new HashSet<>();

        /**
         * A set, not a count: marking one subchannel in use twice and then not in use once leaves
         * it out of inUse.
         */
        public void setInUse(InternalSubchannel subchannel, boolean used) {
            if (used) {
                inUse.add(subchannel);
            } else {
                inUse.remove(subchannel);
            }
        }

        /**
         * Same effect as setInUse(subchannel, false).
         */
        public void release(InternalSubchannel subchannel) {
            inUse.remove(subchannel);
        }
    }
}
