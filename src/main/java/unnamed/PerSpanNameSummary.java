/*
 * Value holder for one span name's sample counts: latency-sampled counts keyed by Object and
 * error-sampled counts keyed by canonical status code. The constructor rejects null maps, so
 * equals, hashCode and toString use both fields without null checks. The maps are stored by
 * reference, as passed in.
 */
package unnamed;

import java.util.Map;

import io.opencensus.trace.Status;

/**
 * Data class containing data related to one span name.
 */
public final class PerSpanNameSummary extends SpanStore.Summary {
  public PerSpanNameSummary(
      Map<Object, Integer> numbersOfLatencySampledSpans,
      Map<Status.CanonicalCode, Integer> numbersOfErrorSampledSpans) {
    if (numbersOfLatencySampledSpans == null) {
      throw new NullPointerException("Null numbersOfLatencySampledSpans");
    }
    this.numbersOfLatencySampledSpans = numbersOfLatencySampledSpans;
    if (numbersOfErrorSampledSpans == null) {
      throw new NullPointerException("Null numbersOfErrorSampledSpans");
    }
    this.numbersOfErrorSampledSpans = numbersOfErrorSampledSpans;
  }

  public final Map<Status.CanonicalCode, Integer> numbersOfErrorSampledSpans;

  @Override
  public Map<Status.CanonicalCode, Integer> getNumbersOfErrorSampledSpans() {
    return numbersOfErrorSampledSpans;
  }

  public final Map<Object, Integer> numbersOfLatencySampledSpans;

  @Override
  public Map<Object, Integer> getNumbersOfLatencySampledSpans() {
    return numbersOfLatencySampledSpans;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality accepts any SpanStore.Summary, not only this class, comparing both maps through the
    // other object's getters.
    if (o instanceof SpanStore.Summary) {
      SpanStore.Summary that = (SpanStore.Summary) o;
      return (this.numbersOfLatencySampledSpans.equals(that.getNumbersOfLatencySampledSpans()))
          && (this.numbersOfErrorSampledSpans.equals(that.getNumbersOfErrorSampledSpans()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each map, multiplies by 1000003 then XORs in the map's hash. With two
    // empty maps (hash 0) the int result is 1000003 * 1000003 after overflow, which is -721379959.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= numbersOfLatencySampledSpans.hashCode();
    h$ *= 1000003;
    h$ ^= numbersOfErrorSampledSpans.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "PerSpanNameSummary{"
        + "numbersOfLatencySampledSpans=" + numbersOfLatencySampledSpans + ", "
        + "numbersOfErrorSampledSpans=" + numbersOfErrorSampledSpans
        + "}";
  }

}
