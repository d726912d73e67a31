// Fills in io.grpc.internal.ReadableBuffer: bytes to be read, in order.
package unnamed;

public interface ReadableBuffer {
    int readableBytes();

    int readUnsignedByte();

    /**
     * Reads the next length bytes into a new buffer.
     */
    ReadableBuffer readBytes(int length);

    /**
     * Reads the next len bytes into b, starting at off.
     */
    void readBytes(byte[] b, int off, int len);

    void close();
}
