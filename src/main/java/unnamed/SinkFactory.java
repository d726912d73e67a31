// Fills in io.grpc.internal.WritableBufferAllocator: makes buffers to write outgoing bytes into.
package unnamed;

public interface SinkFactory {
    WritableBuffer create(int requestedSize);
}
