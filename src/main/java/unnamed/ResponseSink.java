/*
 * Writes messages or raw input streams, flushes, and requests counted items.
 */
package unnamed;

import java.io.InputStream;

public interface ResponseSink {
    void writeMessage(StreamEncoder encoder);

    void writeStream(InputStream stream);

    void flush();

    void request(int count);
}
