package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * A builder for a {@link ManagedChannel}.
 *
 * @param <T> A subclass of ManagedChannelBuilder
 */
public abstract class ManagedChannelBuilder<T extends ManagedChannelBuilder<T>> {

  /**
   * Returns a new builder for the given target, created by {@link ChannelProvider}.
   *
   * @param target target to connect to.
   */
  public static ManagedChannelBuilder<?> forTarget(String target) {
    // The concrete builder type comes from the provider singleton.
    return ChannelProvider.provider().builderForTarget(target);
  }

  /**
   * Throws unless a subclass overrides it; usePlaintext() delegates here and throws too.
   */
  @Deprecated
  public T usePlaintext(boolean skipNegotiation) { throw new UnsupportedOperationException(); }

  public T usePlaintext() { return usePlaintext(true); }

  /**
   * Unsupported unless a subclass overrides it.
   */
  public T setTimeout(long timeout, TimeUnit timeUnit) {
    throw new UnsupportedOperationException();
  }

  public abstract T executor(Executor executor);

  public abstract ManagedChannel build();

}
