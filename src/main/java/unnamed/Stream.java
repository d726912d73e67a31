// Fills in io.grpc.internal.ClientStream: the client side of one stream of a call.
package unnamed;

import io.grpc.Status;
import java.io.InputStream;

public interface Stream {
    void start(ClientStreamListener listener);

    /**
     * Half-closes the stream: no more messages are sent.
     */
    void close();

    void cancel(Status reason);

    /**
     * Sends one serialized message.
     */
    void writeMessage(InputStream message);

    void flush();

    /**
     * Turns decompression of the whole stream on or off.
     */
    void setFullStreamDecompression(boolean fullStreamDecompression);

    /**
     * Sets the authority the stream is sent to.
     */
    void setAuthority(String authority);
}
