/*
 * Converts between the two OpenCensus event forms, MessageEvent and NetworkEvent, which both
 * extend BaseMessageEvent. Each method returns a non-null input unchanged when it already has the
 * wanted type, and otherwise builds a new event from its direction, message ID and both message
 * sizes.
 */
package unnamed;

import com.google.common.base.Preconditions;
import io.opencensus.trace.BaseMessageEvent;
import io.opencensus.trace.MessageEvent;
import io.opencensus.trace.NetworkEvent;

public final class EventConverter {

  /**
   * Makes sure {@code event} has type {@code MessageEvent}, performing any necessary
   * conversions.
   */
  public static MessageEvent asMessageEvent(BaseMessageEvent event) {
    Preconditions.checkNotNull(event);
    if (event instanceof MessageEvent) {
      return (MessageEvent) event;
    }
    // Any event that is not a MessageEvent is taken to be a NetworkEvent; another BaseMessageEvent
    // subtype would throw ClassCastException here.
    NetworkEvent networkEvent = (NetworkEvent) event;
    // Only RECV maps to RECEIVED; every other network type becomes SENT.
    MessageEvent.Builder builder =
        MessageEvent.builder(
            networkEvent.getType() == NetworkEvent.Type.RECV ? MessageEvent.Type.RECEIVED : MessageEvent.Type.SENT,
            networkEvent.getMessageId());
    builder.setUncompressedMessageSize(networkEvent.getUncompressedMessageSize());
    builder.setCompressedMessageSize(networkEvent.getCompressedMessageSize());
    return builder.build();
  }

  /**
   * Makes sure {@code event} has type {@code NetworkEvent}, performing any
   * necessary conversions.
   */
  public static NetworkEvent asNetworkEvent(BaseMessageEvent event) {
    Preconditions.checkNotNull(event);
    if (event instanceof NetworkEvent) {
      return (NetworkEvent) event;
    }
    // Same assumption in reverse: a non-NetworkEvent must be a MessageEvent, and only RECEIVED
    // maps to RECV while every other type becomes SENT.
    MessageEvent messageEvent = (MessageEvent) event;
    NetworkEvent.Builder builder =
        NetworkEvent.builder(
            messageEvent.getType() == MessageEvent.Type.RECEIVED ? NetworkEvent.Type.RECV : NetworkEvent.Type.SENT,
            messageEvent.getMessageId());
    builder.setUncompressedMessageSize(messageEvent.getUncompressedMessageSize());
    builder.setCompressedMessageSize(messageEvent.getCompressedMessageSize());
    return builder.build();
  }
}
