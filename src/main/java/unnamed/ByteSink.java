// Fills in io.grpc.internal.ReadableBuffer: bytes to be read, in order.
package unnamed;

public interface ByteSink {
    int readableBytes();

    int readUnsignedByte();

    /**
     * Reads the next length bytes into a new buffer.
     */
    ByteSink readBytes(int length);

    /**
     * Reads the next len bytes into b, starting at off.
     */
    void write(byte[] b, int off, int len);

    void close();
}
