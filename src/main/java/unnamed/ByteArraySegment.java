package unnamed;

public class ByteArraySegment extends SegmentSink.SegmentBase {

    /**
     * The segment sink that owns this segment
     */
    public final SegmentSink owner;

    /**
     * Data to copy
     */
    public final byte[] data;
    /**
     * The offset in data to write from next
     */
    public int offset;
    public final int length;

    public ByteArraySegment(SegmentSink owner, int length, byte[] data) {
        super(null);
        this.owner = owner;
        this.length = length;
        this.offset = length;
        this.data = data;
    }

    @Override
    public int writeTo(ReadableBuffer buffer, int length) {
        buffer.readBytes(data, offset, length);
        offset += length;
        return 0;
    }
}
