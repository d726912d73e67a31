// Fills in io.grpc.internal.Deframer: turns the bytes read from a stream into gRPC messages.
package unnamed;

import io.grpc.Decompressor;

public interface Deframer {
    void setMaxInboundMessageSize(int messageSize);

    void setDecompressor(Decompressor decompressor);

    void setFullStreamDecompressor(GzipInflatingBuffer fullStreamDecompressor);

    /**
     * Asks for numMessages more messages.
     */
    void request(int numMessages);

    void deframe(ReadableBuffer data);

    /**
     * Closes once the messages already read have been delivered.
     */
    void closeWhenComplete();

    void close();
}
