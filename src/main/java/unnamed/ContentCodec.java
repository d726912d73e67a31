/*
 * Reads an object from a StreamSource and writes one to an OutputStream for a MIME type.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public interface ContentCodec {
    Object read(StreamSource source) throws IOException;

    void write(Object obj, String mimeType, OutputStream out) throws IOException;
}
