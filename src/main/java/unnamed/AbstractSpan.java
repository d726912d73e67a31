/*
 * Pairs a SpanContext with an unmodifiable set of options and sends both kinds of event through
 * one abstract putEvent. The constructor rejects a null context. It also rejects any sampled
 * context whose options lack RECORD_EVENTS, so every sampled span records events.
 */
package unnamed;

import com.google.common.base.Preconditions;
import io.opencensus.trace.BaseMessageEvent;
import io.opencensus.trace.MessageEvent;
import io.opencensus.trace.NetworkEvent;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public abstract class AbstractSpan {
  public static final Set<SpanOption> EMPTY_OPTIONS =
      Collections.unmodifiableSet(EnumSet.noneOf(SpanOption.class));

  public static final Map<String, Object> emptyAttributes = Collections.emptyMap();

  public enum SpanOption {

    RECORD_EVENTS,

    ;

    private SpanOption() {
    }
  }

  public final SpanContext context;
  public final Set<SpanOption> options;

  public AbstractSpan(SpanContext context, EnumSet<SpanOption> options) {
    Preconditions.checkNotNull(context, "context");
    this.context = context;
    // A null set becomes the shared empty set; otherwise the set is copied, so later changes to
    // the caller's EnumSet do not reach this span.
    this.options =
        options == null ? EMPTY_OPTIONS : Collections.unmodifiableSet(EnumSet.copyOf(options));
    // Reads the normalized options, so a sampled context passed with null options also fails here
    // with IllegalArgumentException.
    Preconditions.checkArgument(
        !context.getTraceOptions().isSampled()
            || this.options.contains(SpanOption.RECORD_EVENTS),
        "Span is sampled, but does not have RECORD_EVENTS set.");
  }

  @Deprecated
  public void addNetworkEvent(NetworkEvent networkEvent) {
    // Both adders convert through EventConverter first, so putEvent only ever receives a
    // BaseMessageEvent.
    putEvent(EventConverter.asMessageEvent(networkEvent));
  }

  public void addMessageEvent(MessageEvent messageEvent) {
    putEvent(EventConverter.asNetworkEvent(messageEvent));
  }

  public abstract void putEvent(BaseMessageEvent event);

  public final SpanContext getContext() {
    return this.context;
  }
}
