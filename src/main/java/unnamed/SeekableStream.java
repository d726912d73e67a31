/*
 * Opens an InputStream over a start-to-end range and reports a position.
 */
package unnamed;

import java.io.InputStream;

public interface SeekableStream {
    InputStream openRange(long start, long end);

    long getPosition();
}
