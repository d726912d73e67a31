// Fills in io.grpc.internal.ServiceConfigInterceptor: the retry policies of the service config, by method.
package unnamed;

import io.grpc.MethodDescriptor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceConfigInterceptor {
    public static final CallOptions.Key<ServiceProvider.Factory> RETRY_POLICY =
            new CallOptions.Key<ServiceProvider.Factory>("internal-retry-policy", null);
    public static final CallOptions.Key<StreamFactory.Factory> HEDGING_POLICY =
            new CallOptions.Key<StreamFactory.Factory>("internal-hedging-policy", null);

    /**
     * Retry policies keyed by full method name.
     */
    public final Map<String, ServiceProvider> retryPolicies = new ConcurrentHashMap<>();
    /**
     * Set once the service config has been read.
     */
    public volatile boolean initComplete;

    public static boolean isAvailable(ServiceConfigInterceptor owner) {
        return owner.initComplete;
    }

    public ServiceProvider providerFor(MethodDescriptor<?, ?> method) {
        ServiceProvider provider = retryPolicies.get(method.getFullMethodName());
        return provider != null ? provider : ServiceProvider.ABSENT;
    }
}
