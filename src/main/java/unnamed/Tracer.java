/*
 * Every caller of getInstance gets the one shared no-op tracer, which hands the span name and
 * parent straight to SpanBuilder.NoopSpanBuilder.create and keeps no state of its own.
 */
package unnamed;

public abstract class Tracer {
    public static final NoopTracer INSTANCE = new NoopTracer();

    public static Tracer getInstance() {
        return INSTANCE;
    }

    public abstract SpanBuilder spanBuilderWithExplicitParent(String spanName, AbstractSpan parent);

    private static final class NoopTracer extends Tracer {

        @Override
        public SpanBuilder spanBuilderWithExplicitParent(String spanName, AbstractSpan parent) {
            return SpanBuilder.NoopSpanBuilder.create(spanName, parent);
        }
    }
}
