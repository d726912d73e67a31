package unnamed;

/**
 * Byte store with single and bulk writes, single reads and release.
 */
public interface ByteBuffer {
   int available();

   int readByte();

   void release();

   void write(byte[] data, int offset, int length);

   void writeByte(byte value);
}
