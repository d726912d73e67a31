package unnamed;

import com.google.common.base.Preconditions;
import io.opencensus.trace.BaseMessageEvent;
import io.opencensus.trace.MessageEvent;
import io.opencensus.trace.NetworkEvent;

public final class EventConverter {

  /**
   * Makes sure {@code event} has type {@code SpanDataEvent}, performing any necessary
   * conversions.
   */
  public static MessageEvent toSpanData(BaseMessageEvent event) {
    Preconditions.checkNotNull(event);
    if (event instanceof MessageEvent) {
      return (MessageEvent) event;
    }
    // Any event that is neither type fails this cast with ClassCastException; null fails the check
    // above.
    NetworkEvent messageEvent = (NetworkEvent) event;
    MessageEvent.Builder builder =
        MessageEvent.builder(
            messageEvent.getType() == NetworkEvent.Type.RECV ? MessageEvent.Type.RECEIVED : MessageEvent.Type.SENT,
            messageEvent.getMessageId());
    // Both sizes are copied so no size data is lost in conversion.
    builder.setUncompressedMessageSize(messageEvent.getUncompressedMessageSize());
    builder.setCompressedMessageSize(messageEvent.getCompressedMessageSize());
    return builder.build();
  }

  /**
   * Makes sure {@code event} has type {@code MessageEvent}, performing any
   * necessary conversions.
   */
  public static NetworkEvent toMessageEvent(BaseMessageEvent event) {
    Preconditions.checkNotNull(event);
    if (event instanceof NetworkEvent) {
      return (NetworkEvent) event;
    }
    MessageEvent spanData = (MessageEvent) event;
    NetworkEvent.Builder builder =
        NetworkEvent.builder(
            spanData.getType() == MessageEvent.Type.RECEIVED ? NetworkEvent.Type.RECV : NetworkEvent.Type.SENT,
            spanData.getMessageId());
    builder.setUncompressedMessageSize(spanData.getUncompressedMessageSize());
    builder.setCompressedMessageSize(spanData.getCompressedMessageSize());
    return builder.build();
  }
}
