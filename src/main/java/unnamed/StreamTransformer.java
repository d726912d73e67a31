/*
 * Named decoder that wraps an input stream in a decoding one.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface StreamTransformer {
    public String getName();

    public InputStream decode(InputStream input) throws IOException;
}
