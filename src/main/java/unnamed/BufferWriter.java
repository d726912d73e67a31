package unnamed;

import okio.Buffer;

/**
 * Writes bytes into an okio Buffer while counting the bytes still allowed (remaining) and the
 * bytes written.
 */
public class BufferWriter implements WritableBuffer {

    public final Buffer buffer;

    public int remaining;

    public int written;

    /**
     * The constructor.
     *
     * @param buffer    the buffer to be written to.
     * @param remaining the number of bytes which can be sent.
     */
    public BufferWriter(final Buffer buffer, final int remaining) {
        this.buffer = buffer;
        this.remaining = remaining;
    }

    @Override
    public void writeByte(final byte b) {
        buffer.writeByte(b);
        // Nothing here checks remaining, so callers check writableBytes() first; otherwise remaining
        // can drop below zero.
        remaining--;
        written++;
    }

    @Override
    public int writableBytes() {
        return remaining;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    @Override
    public void write(final byte[] b, final int off, final int len) {
        buffer.write(b, off, len);
        remaining -= len;
        written += len;
    }

    @Override
    public int readableBytes() {
        // Returns the count of bytes written so far.
        return written;
    }

    @Override
    public void release() {
        //nothing to do
    }
}
