/*
 * Abstract Clipboard subclass whose constructor passes null as the clipboard name.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;

public abstract class NullClipboard extends Clipboard {

  protected NullClipboard() {
    super(null);
  }

}
