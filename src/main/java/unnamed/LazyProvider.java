package unnamed;

import io.grpc.MethodDescriptor;

/**
 * A RetryPolicy.Provider that looks up the RetryPolicy for a method when asked.
 */
public final class LazyProvider implements RetryPolicy.Provider 
{
    public final ServiceConfigInterceptor owner;
    public final MethodDescriptor method;

    public LazyProvider(ServiceConfigInterceptor owner, MethodDescriptor method) {
      this.owner = owner;
      this.method = method;
    }

    @Override
    public RetryPolicy get() {
      // Checked on every get(), so once the owner becomes unavailable, ABSENT is returned without
      // a method lookup.
      if (!ServiceConfigInterceptor.isAvailable(owner)) {
        return RetryPolicy.ABSENT;
      }
      return owner.providerFor(method);
    }
  }
