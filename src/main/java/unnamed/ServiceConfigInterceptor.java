// Fills in io.grpc.internal.ServiceConfigInterceptor: the retry policies of the service config, by method.
package unnamed;

import io.grpc.MethodDescriptor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceConfigInterceptor {
    public static final CallOptions.Key<RetryPolicy.Provider> RETRY_POLICY =
            new CallOptions.Key<RetryPolicy.Provider>("internal-retry-policy", null);
    public static final CallOptions.Key<HedgingPolicy.Provider> HEDGING_POLICY =
            new CallOptions.Key<HedgingPolicy.Provider>("internal-hedging-policy", null);

    /**
     * Retry policies keyed by full method name.
     */
    public final Map<String, RetryPolicy> retryPolicies = new ConcurrentHashMap<>();
    /**
     * Set once the service config has been read.
     */
    public volatile boolean initComplete;

    public static boolean isAvailable(ServiceConfigInterceptor owner) {
        return owner.initComplete;
    }

    public RetryPolicy providerFor(MethodDescriptor<?, ?> method) {
        RetryPolicy provider = retryPolicies.get(method.getFullMethodName());
        return provider != null ? provider : RetryPolicy.ABSENT;
    }
}
