package unnamed;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.List;

public abstract class LoadBalancer {

    public static final class PickResult {
        public static final PickResult EMPTY = new PickResult(null, null, Status.OK, false);
        public final Subchannel subchannel;
        public final ClientInterceptors.Interceptor streamTracerFactory;
        public final Status status;
        public final boolean drop;

        public PickResult(Subchannel subchannel, ClientInterceptors.Interceptor streamTracerFactory, Status status, boolean drop) {
            this.subchannel = subchannel;
            this.streamTracerFactory = streamTracerFactory;
            Preconditions.checkNotNull(status, "status");
            this.status = status;
            this.drop = drop;
        }

        public Subchannel getSubchannel() {
            return subchannel;
        }

        public ClientInterceptors.Interceptor getStreamTracerFactory() {
            return streamTracerFactory;
        }

        public Status getStatus() {
            return status;
        }

        public boolean isDrop() {
            return drop;
        }

        public static PickResult withSubchannel(Subchannel subchannel) {
            return ofSubchannel(subchannel, null);
        }

        public static PickResult ofSubchannel(Subchannel subchannel, ClientInterceptors.Interceptor streamTracerFactory) {
            Preconditions.checkNotNull(subchannel, "subchannel");
            return new PickResult(subchannel, streamTracerFactory, Status.OK, false);
        }

        public static PickResult withError(Status error) {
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
            return Objects.hashCode(new Object[] {this.subchannel, this.status, this.streamTracerFactory, this.drop});
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(this).add("subchannel", this.subchannel).add("streamTracerFactory", this.streamTracerFactory)
                   .add("status", this.status).add("drop", this.drop).toString();
        }
    }

    public abstract static class PickSubchannelArgs {
        public abstract MethodDescriptor<?, ?> getMethodDescriptor();

        public abstract Metadata getHeaders();

        public abstract CallOptions getCallOptions();
    }

    public abstract static class SubchannelPicker {
        public abstract PickResult pickSubchannel(PickSubchannelArgs args);
    }

    public abstract static class Helper {
        public Subchannel createSubchannel(AddressGroup addrs, Attributes attrs) {
            Preconditions.checkNotNull(addrs, "addrs");
            return createSubchannelFromList(Collections.singletonList(addrs), attrs);
        }

        public Subchannel createSubchannelFromList(List<AddressGroup> addrs, Attributes attrs) {
            throw new UnsupportedOperationException();
        }

        public abstract void updateBalancingState(ConnectivityState connectivityState, SubchannelPicker subchannelPicker);

        public void updateAddresses(Subchannel subchannel, List<AddressGroup> addrs) {
            throw new UnsupportedOperationException();
        }
    }

    public abstract static class Subchannel {
        public abstract void shutdown();

        public abstract void requestConnection();

        public abstract Attributes getAttributes();

        public List<AddressGroup> getAllAddresses() {
            throw new UnsupportedOperationException();
        }

        public AddressGroup getSingleGroup() {
            List<AddressGroup> groups = getAllAddresses();
            Preconditions.checkState(groups.size() == 1, "Does not have exactly one group");
            return groups.get(0);
        }
    }

    public abstract static class LoadBalancerFactory {
        public abstract LoadBalancer newLoadBalancer(Helper helper);
    }

    public abstract void handleResolvedAddresses(List<AddressGroup> addrs, Attributes attributes);

    public abstract void handleNameResolutionError(Status error);

    public abstract void handleSubchannelState(Subchannel subchannel, Frame stateInfo);

    public abstract void shutdown();

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
