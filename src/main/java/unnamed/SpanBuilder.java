/*
 * Abstract span builder with a sampling setter and getSpan; its nested no-op builder returns
 * itself from withSampled and NoopSpan.INSTANCE from getSpan.
 */
package unnamed;

import com.google.common.base.Preconditions;

/**
 * Builds {@link AbstractSpan} instances.
 */
public abstract class SpanBuilder {

  public abstract SpanBuilder withSampled(boolean sampled);

  public abstract AbstractSpan getSpan();

  // Ignores all settings and always hands out the no-op span.
  static final class NoopSpanBuilder extends SpanBuilder {

    public NoopSpanBuilder(String name) {
      // A null name throws NullPointerException, yet the name is not kept, and create ignores its
      // parent argument.
      Preconditions.checkNotNull(name, "name");
    }

    public static NoopSpanBuilder create(String name, AbstractSpan parent) {
      return new NoopSpanBuilder(name);
    }

    @Override
    public SpanBuilder withSampled(boolean sampled) {
      return this;
    }

    @Override
    public AbstractSpan getSpan() {
      return NoopSpan.INSTANCE;
    }
  }

}
