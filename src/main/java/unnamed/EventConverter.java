package unnamed;

import com.google.common.base.Preconditions;

public final class EventConverter {

  /**
   * Makes sure {@code event} has type {@code SpanDataEvent}, performing any necessary
   * conversions.
   */
  public static SpanDataEvent toSpanData(BaseEvent event) {
    Preconditions.checkNotNull(event);
    if (event instanceof SpanDataEvent) {
      return (SpanDataEvent) event;
    }
    // Any event that is neither type fails this cast with ClassCastException; null fails the check
    // above.
    MessageEvent messageEvent = (MessageEvent) event;
    SpanDataEvent.Builder builder =
        SpanDataEvent.builder(
            messageEvent.getType() == MessageEvent.Type.RECV ? SpanDataEvent.Type.RECEIVED : SpanDataEvent.Type.SENT,
            messageEvent.getMessageId());
    // Both sizes are copied so no size data is lost in conversion.
    builder.setUncompressedSize(messageEvent.getUncompressedSize());
    builder.setCompressedSize(messageEvent.getCompressedSize());
    return builder.build();
  }

  /**
   * Makes sure {@code event} has type {@code MessageEvent}, performing any
   * necessary conversions.
   */
  public static MessageEvent toMessageEvent(BaseEvent event) {
    Preconditions.checkNotNull(event);
    if (event instanceof MessageEvent) {
      return (MessageEvent) event;
    }
    SpanDataEvent spanData = (SpanDataEvent) event;
    MessageEvent.Builder builder =
        MessageEvent.builder(
            spanData.getType() == SpanDataEvent.Type.RECEIVED ? MessageEvent.Type.RECV : MessageEvent.Type.SENT,
            spanData.getMessageId());
    builder.setUncompressedSize(spanData.getUncompressedSize());
    builder.setCompressedSize(spanData.getCompressedSize());
    return builder.build();
  }
}
