// Fills in io.grpc.internal.CompositeReadableBuffer: a buffer read through operations applied to its parts.
package unnamed;

public class SegmentSink {
    /**
     * One read applied to a part of the buffer; writeTo returns a result for the caller.
     */
    public abstract static class SegmentBase {
        // Subclasses pass null: the argument carries no value.
        public SegmentBase(Void access) {
        }

        public abstract int writeTo(ReadableBuffer buffer, int length);
    }
}
