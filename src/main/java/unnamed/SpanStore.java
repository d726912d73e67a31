package unnamed;

// Fills in io.opencensus.trace.export.SampledSpanStore for PerSpanNameSummary (the library's summaries cannot be extended outside its package).
import io.opencensus.trace.Status;

import java.util.Map;

public abstract class SpanStore {

    public abstract static class Summary {
        public abstract Map<Object, Integer> getNumbersOfLatencySampledSpans();

        public abstract Map<Status.CanonicalCode, Integer> getNumbersOfErrorSampledSpans();
    }
}
