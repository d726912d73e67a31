/*
 * Wraps a ReadableBuffer and passes each read and the readable-byte count straight to it, so a
 * subclass overrides only the calls it wants to change.
 */
package unnamed;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

public abstract class ForwardingBuffer implements ReadableBuffer {
    public final ReadableBuffer delegate;

    public ForwardingBuffer(ReadableBuffer buf) {
        // A null buffer fails here, at construction, rather than on the first read.
        Preconditions.checkNotNull(buf, "buf");
        this.delegate = buf;
    }

    @Override
    public int readableBytes() {
        return this.delegate.readableBytes();
    }

    @Override
    public void readBytes(byte[] b, int off, int len) {
        this.delegate.readBytes(b, off, len);
    }

    @Override
    public int readUnsignedByte() {
        return this.delegate.readUnsignedByte();
    }

    @Override
    public ReadableBuffer readBytes(int length) {
        return this.delegate.readBytes(length);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("delegate", this.delegate).toString();
    }
}
