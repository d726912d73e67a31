// Fills in io.grpc.internal.MessageDeframer: cuts gRPC messages (flag byte, 4-byte length, body) out of the bytes read.
package unnamed;

import io.grpc.Decompressor;
import io.grpc.Status;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;

public class MessageDeframer implements Deframer {
    /**
     * Each frame is one flag byte, then a four-byte big-endian body length, then the body.
     */
    public static final int HEADER_LENGTH = 5;

    public interface Listener {
        void bytesRead(int numBytes);

        void messagesAvailable(StreamListener.MessageProducer producer);

        void deframerClosed(boolean hasPartialMessage);

        void deframeFailed(Throwable cause);
    }

    public Listener listener;
    /**
     * No limit applies until setMaxInboundMessageSize is called.
     */
    public int maxInboundMessageSize = Integer.MAX_VALUE;
    public Decompressor decompressor;
    public GzipInflatingBuffer fullStreamDecompressor;
    public final ByteArrayOutputStream unprocessed = new ByteArrayOutputStream();
    /**
     * Counts messages requested but not yet delivered. request adds to it, and each delivered
     * message subtracts one.
     */
    public int pendingDeliveries;
    public boolean stopDelivery;
    public boolean closeWhenComplete;
    public boolean closed;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setMaxInboundMessageSize(int messageSize) {
        this.maxInboundMessageSize = messageSize;
    }

    @Override
    public void setDecompressor(Decompressor decompressor) {
        this.decompressor = decompressor;
    }

    @Override
    public void setFullStreamDecompressor(GzipInflatingBuffer fullStreamDecompressor) {
        this.fullStreamDecompressor = fullStreamDecompressor;
    }

    /**
     * Messages already cut out are kept but no longer delivered.
     */
    public void stopDelivery() {
        this.stopDelivery = true;
    }

    @Override
    public void request(int numMessages) {
        // deliver runs at once because whole messages may already be buffered.
        pendingDeliveries += numMessages;
        deliver();
    }

    @Override
    public void deframe(ReadableBuffer data) {
        // The data is copied out whole and the buffer is closed here.
        byte[] bytes = new byte[data.readableBytes()];
        data.readBytes(bytes, 0, bytes.length);
        data.close();
        // With full-stream decompression, each chunk is inflated before framing. On bad data, the
        // failure goes to the listener and the chunk is dropped.
        if (fullStreamDecompressor != null) {
            try {
                bytes = fullStreamDecompressor.inflate(bytes);
            } catch (DataFormatException e) {
                listener.deframeFailed(e);
                return;
            }
        }
        // Bytes are appended to what earlier calls left, so a message split across chunks is cut
        // out once its last byte arrives.
        unprocessed.write(bytes, 0, bytes.length);
        deliver();
    }

    @Override
    public void closeWhenComplete() {
        // Closing waits until deliver finds the buffer empty. The check runs now because the
        // buffer may already be empty.
        closeWhenComplete = true;
        deliver();
    }

    @Override
    public void close() {
        // Repeated closes notify the listener only once. The flag is true when bytes of an
        // unfinished message remain.
        if (closed) {
            return;
        }
        closed = true;
        listener.deframerClosed(unprocessed.size() > 0);
    }

    /**
     * Hands whole messages to the listener while some are asked for.
     */
    public void deliver() {
        while (!stopDelivery && !closed && pendingDeliveries > 0) {
            // The whole buffer is copied on each pass, so the cost grows with the amount buffered.
            byte[] bytes = unprocessed.toByteArray();
            if (bytes.length < HEADER_LENGTH) {
                break;
            }
            // For example, header bytes 00 00 00 01 00 give length 256, which makes a 261-byte
            // frame. A set top bit makes the int negative, and the next check rejects it along
            // with anything over the limit.
            int length = ((bytes[1] & 0xff) << 24) | ((bytes[2] & 0xff) << 16) | ((bytes[3] & 0xff) << 8) | (bytes[4] & 0xff);
            if (length < 0 || length > maxInboundMessageSize) {
                listener.deframeFailed(Status.RESOURCE_EXHAUSTED.withDescription(
                        "gRPC message exceeds maximum size " + maxInboundMessageSize + ": " + length).asRuntimeException());
                // Delivery stops here, and the bad header stays in the buffer.
                return;
            }
            // An incomplete body leaves the buffer untouched until more data arrives.
            if (bytes.length < HEADER_LENGTH + length) {
                break;
            }
            // Only the bytes after this frame are written back, so the buffer again starts at the
            // next header.
            unprocessed.reset();
            unprocessed.write(bytes, HEADER_LENGTH + length, bytes.length - HEADER_LENGTH - length);
            pendingDeliveries--;
            listener.bytesRead(HEADER_LENGTH + length);
            InputStream message = new ByteArrayInputStream(bytes, HEADER_LENGTH, length);
            // Bit 0 of the flag byte marks a compressed body. Without a decompressor the message
            // fails, but its bytes have already been consumed, counted and reported as read.
            if ((bytes[0] & 1) != 0) {
                if (decompressor == null) {
                    listener.deframeFailed(Status.INTERNAL.withDescription(
                            "Can't decode compressed gRPC message as compression not configured").asRuntimeException());
                    return;
                }
                try {
                    message = decompressor.decompress(message);
                } catch (IOException e) {
                    listener.deframeFailed(e);
                    return;
                }
            }
            listener.messagesAvailable(new SingleMessageProducer(message));
        }
        // Closes only if closeWhenComplete was set and no partial bytes remain. This also applies
        // after the loop stops on a short buffer or an exhausted request count.
        if (closeWhenComplete && unprocessed.size() == 0) {
            close();
        }
    }

    /**
     * Hands out one message, then null.
     */
    public static final class SingleMessageProducer implements StreamListener.MessageProducer {
        public InputStream message;

        public SingleMessageProducer(InputStream message) {
            this.message = message;
        }

        @Override
        public InputStream next() {
            InputStream next = message;
            message = null;
            return next;
        }
    }
}
