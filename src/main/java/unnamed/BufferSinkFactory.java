/*
 * Wraps a new okio Buffer in a BufferWriter and clamps the requested size to 4096–1048576, so 100
 * becomes 4096.
 */
package unnamed;

import okio.Buffer;

public class BufferSinkFactory implements SinkFactory {
    @Override // unnamed.SinkFactory
    public WritableBuffer create(int requestedSize) {
        return new BufferWriter(new Buffer(), Math.min(1048576, Math.max(4096, requestedSize)));
    }
}
