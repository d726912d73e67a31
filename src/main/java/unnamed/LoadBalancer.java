/*
 * Defines the contract for a load balancer. The channel feeds it resolved addresses, resolution
 * errors and subchannel state changes. The balancer answers through Helper by creating subchannels
 * and publishing a SubchannelPicker together with a connectivity state. For each call, the picker
 * returns a PickResult that names a subchannel, reports an error, drops the call or gives no
 * result. Default methods that throw UnsupportedOperationException must be overridden by any
 * implementation that is reached through them.
 */
package unnamed;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.List;
import io.grpc.Metadata;
import io.grpc.Status;
import io.grpc.MethodDescriptor;
import io.grpc.Attributes;
import io.grpc.ConnectivityState;
import io.grpc.ClientStreamTracer;
import io.grpc.EquivalentAddressGroup;
import io.grpc.ConnectivityStateInfo;

public abstract class LoadBalancer {

    /**
     * Immutable outcome of one pick. The static factories keep its fields consistent: a subchannel
     * only comes with OK status, while errors and drops carry a non-OK status and no subchannel.
     */
    public static final class PickResult {
        /**
         * No subchannel, OK status and no drop; noResult returns this shared instance.
         */
        public static final PickResult EMPTY = new PickResult(null, null, Status.OK, false);
        public final Subchannel subchannel;
        public final ClientStreamTracer.Factory streamTracerFactory;
        public final Status status;
        /**
         * True only for results from withDrop, which separates a drop from an ordinary error with
         * the same status.
         */
        public final boolean drop;

        /**
         * Only a non-null status is checked here; the other combinations depend on callers using
         * the factories.
         */
        public PickResult(Subchannel subchannel, ClientStreamTracer.Factory streamTracerFactory, Status status, boolean drop) {
            this.subchannel = subchannel;
            this.streamTracerFactory = streamTracerFactory;
            Preconditions.checkNotNull(status, "status");
            this.status = status;
            this.drop = drop;
        }

        public Subchannel getSubchannel() {
            return subchannel;
        }

        public ClientStreamTracer.Factory getStreamTracerFactory() {
            return streamTracerFactory;
        }

        public Status getStatus() {
            return status;
        }

        public boolean isDrop() {
            return drop;
        }

        public static PickResult withSubchannel(Subchannel subchannel) {
            // Shortcut for ofSubchannel with no stream tracer factory.
            return ofSubchannel(subchannel, null);
        }

        public static PickResult ofSubchannel(Subchannel subchannel, ClientStreamTracer.Factory streamTracerFactory) {
            Preconditions.checkNotNull(subchannel, "subchannel");
            return new PickResult(subchannel, streamTracerFactory, Status.OK, false);
        }

        public static PickResult withError(Status error) {
            // OK is rejected, so an error result always carries a real failure status.
            Preconditions.checkArgument(!error.isOk(), "error status shouldn't be OK");
            return new PickResult(null, null, error, false);
        }

        public static PickResult withDrop(Status dropError) {
            Preconditions.checkArgument(!dropError.isOk(), "drop status shouldn't be OK");
            return new PickResult(null, null, dropError, true);
        }

        public static PickResult noResult() {
            return EMPTY;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof PickResult)) {
                return false;
            } else {
                PickResult that = (PickResult)other;
                return Objects.equal(this.subchannel, that.subchannel) && Objects.equal(this.status, that.status)
                       && Objects.equal(this.streamTracerFactory, that.streamTracerFactory) && this.drop == that.drop;
            }
        }

        @Override
        public int hashCode() {
            // Hashes the same four fields that equals compares, with drop autoboxed into the
            // array, so the two stay consistent.
            return Objects.hashCode(new Object[] {this.subchannel, this.status, this.streamTracerFactory, this.drop});
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(this).add("subchannel", this.subchannel).add("streamTracerFactory", this.streamTracerFactory)
                   .add("status", this.status).add("drop", this.drop).toString();
        }
    }

    /**
     * Per-call inputs a picker can use: the method, the request headers and the call options.
     */
    public abstract static class PickSubchannelArgs {
        public abstract MethodDescriptor<?, ?> getMethodDescriptor();

        public abstract Metadata getHeaders();

        public abstract CallOptions getCallOptions();
    }

    public abstract static class SubchannelPicker {
        /**
         * The returned PickResult carries every outcome, including errors and drops.
         */
        public abstract PickResult pickSubchannel(PickSubchannelArgs args);
    }

    public abstract static class Helper {
        /**
         * Wraps one address group in a singleton list and delegates, so a Helper that overrides
         * only createSubchannelFromList supports both methods. A null addrs fails before
         * delegation.
         */
        public Subchannel createSubchannel(EquivalentAddressGroup addrs, Attributes attrs) {
            Preconditions.checkNotNull(addrs, "addrs");
            return createSubchannelFromList(Collections.singletonList(addrs), attrs);
        }

        public Subchannel createSubchannelFromList(List<EquivalentAddressGroup> addrs, Attributes attrs) {
            // Throws unless overridden, so createSubchannel also throws on a Helper that does not
            // override this.
            throw new UnsupportedOperationException();
        }

        /**
         * The balancer publishes its overall state and the picker for new calls together.
         */
        public abstract void updateBalancingState(ConnectivityState connectivityState, SubchannelPicker subchannelPicker);

        public void updateAddresses(Subchannel subchannel, List<EquivalentAddressGroup> addrs) {
            throw new UnsupportedOperationException();
        }
    }

    public abstract static class Subchannel {
        public abstract void shutdown();

        public abstract void requestConnection();

        public abstract Attributes getAttributes();

        public List<EquivalentAddressGroup> getAllAddresses() {
            throw new UnsupportedOperationException();
        }

        /**
         * Throws IllegalStateException unless there is exactly one group; for example, a
         * subchannel built from two groups fails here. If getAllAddresses is not overridden,
         * UnsupportedOperationException comes first.
         */
        public EquivalentAddressGroup getSingleGroup() {
            List<EquivalentAddressGroup> groups = getAllAddresses();
            Preconditions.checkState(groups.size() == 1, "Does not have exactly one group");
            return groups.get(0);
        }
    }

    public abstract static class LoadBalancerFactory {
        /**
         * Builds one balancer bound to the given Helper.
         */
        public abstract LoadBalancer newLoadBalancer(Helper helper);
    }

    /**
     * Receives each new list of resolved addresses together with its attributes.
     */
    public abstract void handleResolvedAddresses(List<EquivalentAddressGroup> addrs, Attributes attributes);

    public abstract void handleNameResolutionError(Status error);

    public abstract void handleSubchannelState(Subchannel subchannel, ConnectivityStateInfo stateInfo);

    public abstract void shutdown();

    @Override
    public String toString() {
        // Gives only the simple class name, so each subclass prints its own name.
        return getClass().getSimpleName();
    }
}
