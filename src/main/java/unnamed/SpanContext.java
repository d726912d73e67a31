/*
 * An immutable value holding a trace ID, a span ID and trace options. equals compares the trace
 * ID, then the span ID, then the options, and hashCode uses the same three fields, so equal
 * contexts hash alike. INVALID pairs the invalid IDs with the default options.
 */
package unnamed;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import io.opencensus.trace.SpanId;
import io.opencensus.trace.TraceId;
import io.opencensus.trace.TraceOptions;

public final class SpanContext {
    public final TraceId traceId;
    public final SpanId spanId;
    public final TraceOptions traceOptions;
    public static final SpanContext INVALID = new SpanContext(TraceId.INVALID, SpanId.INVALID, TraceOptions.DEFAULT);

    public SpanContext(TraceId traceId, SpanId spanId, TraceOptions traceOptions) {
        this.traceId = traceId;
        this.spanId = spanId;
        this.traceOptions = traceOptions;
    }

    public TraceOptions getTraceOptions() {
        return this.traceOptions;
    }

    @Override
    public boolean equals(Object o) {
        // The same instance returns true at once; any object that is not a SpanContext, including
        // null, fails instanceof and returns false.
        if (o == this) {
            return true;
        } else if (!(o instanceof SpanContext)) {
            return false;
        } else {
            SpanContext that = (SpanContext)o;
            if (!this.traceId.equals(that.traceId)) {
                return false;
            } else if (!this.spanId.equals(that.spanId)) {
                return false;
            } else {
                return this.traceOptions.equals(that.traceOptions);
            }
        }
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(new Object[]{this.traceId, this.spanId, this.traceOptions});
    }

    @Override
    public String toString() {
        // Produces the class name followed by the three named fields, for example
        // SpanContext{traceId=..., spanId=..., traceOptions=...}.
        return MoreObjects.toStringHelper(this).add("traceId", this.traceId).add("spanId", this.spanId).add("traceOptions", this.traceOptions).toString();
    }
}
