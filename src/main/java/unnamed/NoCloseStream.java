package unnamed;

/**
 * A forwarding buffer whose close() does nothing.
 */
public class NoCloseStream extends ForwardingBuffer {
  public NoCloseStream(ReadableBuffer delegate) {
    super(delegate);
  }

  /**
   * Leaves the delegate open, so its owner must close it separately.
   */
  @Override
  public void close() {
  }
}
