/*
 * Final-field holder of a call's method descriptor, headers and call options, passed as the load
 * balancer's pick arguments. The constructor rejects null for each of the three, so the getters
 * never return null. Equals and hashCode both use all three fields, so two instances built from
 * equal parts match as keys in hash-based collections.
 */
package unnamed;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;

/**
 * Holds method, headers and call options, returned by getMethodDescriptor(), getHeaders() and
 * getCallOptions().
 */
public final class MethodCallInfo extends LoadBalancer.PickSubchannelArgs {
    public final CallOptions callOptions;
    public final Metadata headers;
    public final MethodDescriptor<?, ?> method;

    public MethodCallInfo(MethodDescriptor<?, ?> method, Metadata headers, CallOptions callOptions) {
        // checkNotNull throws NullPointerException with the given name as its message.
        Preconditions.checkNotNull(method, "method");
        this.method = method;
        Preconditions.checkNotNull(headers, "headers");
        this.headers = headers;
        Preconditions.checkNotNull(callOptions, "callOptions");
        this.callOptions = callOptions;
    }

    @Override
    public CallOptions getCallOptions() {
        return this.callOptions;
    }

    @Override
    public Metadata getHeaders() {
        return this.headers;
    }

    @Override
    public MethodDescriptor<?, ?> getMethodDescriptor() {
        return this.method;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match rather than instanceof, so other PickSubchannelArgs types never
        // compare equal.
        if ((obj == null) || (MethodCallInfo.class != obj.getClass())) {
            return false;
        }
        MethodCallInfo other = (MethodCallInfo) obj;
        // True only when call options, headers and method are each equal under Objects.equal.
        return !Objects.equal(this.callOptions, other.callOptions) || !Objects.equal(this.headers, other.headers) || !Objects.equal(this.method, other.method) ? false : true;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, keeping hashes of equal instances the
        // same.
        return Objects.hashCode(this.callOptions, this.headers, this.method);
    }

    @Override
    public final String toString() {
        return "[method=" + this.method + " headers=" + this.headers + " callOptions=" + this.callOptions + "]";
    }
}
