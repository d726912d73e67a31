package unnamed;

// Fills in io.opencensus.trace.BlankSpan for SpanBuilder: the span with the invalid context that records nothing.
import io.opencensus.trace.BaseMessageEvent;

public final class NoopSpan extends AbstractSpan {
    public static final NoopSpan INSTANCE = new NoopSpan();

    private NoopSpan() {
        super(SpanContext.INVALID, null);
    }

    @Override
    public void putEvent(BaseMessageEvent event) {
        // Events given to the no-op span are dropped: it is never sampled or exported.
    }
}
