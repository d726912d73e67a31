package unnamed;

import io.grpc.MethodDescriptor;

/**
 * Pairs the service config interceptor with the method descriptor whose hedging policy it provides.
 */
public final class HedgingPolicyProvider implements HedgingPolicy.Provider {
    public final ServiceConfigInterceptor owner;
    public final MethodDescriptor method;

    public HedgingPolicyProvider(ServiceConfigInterceptor owner, MethodDescriptor method) {
        this.owner = owner;
        this.method = method;
    }
}
