package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * A builder for a {@link ManagedChannel}.
 *
 * @param <T> A subclass of RequestBuilder
 */
public abstract class RequestBuilder<T extends RequestBuilder<T>> {

  /**
   * Returns a new builder for the given target, created by {@link ChannelProvider}.
   *
   * @param target target to connect to.
   */
  public static RequestBuilder<?> forTarget(String target) {
    // The concrete builder type comes from the provider singleton.
    return ChannelProvider.provider().builderForTarget(target);
  }

  /**
   * Throws unless a subclass overrides it; enable() delegates here and throws too.
   */
  @Deprecated
  public T setEnabled(boolean enabled) { throw new UnsupportedOperationException(); }

  public T enable() { return setEnabled(true); }

  /**
   * Unsupported unless a subclass overrides it.
   */
  public T setTimeout(long timeout, TimeUnit timeUnit) {
    throw new UnsupportedOperationException();
  }

  public abstract T setExecutor(Executor executor);

  public abstract ManagedChannel build();

}
