/*
 * Named encoder that wraps an output stream; wrapping may throw IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public interface StreamEncoder {
    String getName();

    OutputStream wrapStream(OutputStream out) throws IOException;
}
