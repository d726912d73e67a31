/*
 * An IOException subtype that only takes a detail message.
 */
package unnamed;

import java.io.IOException;

public class StreamException extends IOException {
  public StreamException(String message) {
    super(message);
  }
}
