package unnamed;

import io.grpc.MethodDescriptor;

/**
 * A ServiceProvider.Factory that looks up the ServiceProvider for a method when asked.
 */
public final class LazyProvider implements ServiceProvider.Factory 
{
    public final ServiceConfigInterceptor owner;
    public final MethodDescriptor method;

    public LazyProvider(ServiceConfigInterceptor owner, MethodDescriptor method) {
      this.owner = owner;
      this.method = method;
    }

    @Override
    public ServiceProvider get() {
      // Checked on every get(), so once the owner becomes unavailable, ABSENT is returned without
      // a method lookup.
      if (!ServiceConfigInterceptor.isAvailable(owner)) {
        return ServiceProvider.ABSENT;
      }
      return owner.providerFor(method);
    }
  }
