package unnamed;

/**
 * Byte store with single and bulk writes, the counts of bytes still writable and already written, and release.
 */
public interface WritableBuffer {
   int writableBytes();

   int readableBytes();

   void release();

   void write(byte[] data, int offset, int length);

   void writeByte(byte value);
}
