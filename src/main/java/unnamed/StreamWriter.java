/*
 * Writes content to a supplied output stream and returns an int result.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public interface StreamWriter {
   int writeTo(OutputStream out) throws IOException;
}
