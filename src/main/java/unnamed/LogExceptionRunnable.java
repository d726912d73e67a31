/*
 * Wraps a required non-null Runnable so that any Throwable it throws is logged at SEVERE, naming
 * the task, before it propagates.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.logging.Level;
import java.util.logging.Logger;
import com.google.common.base.Throwables;

public final class LogExceptionRunnable implements Runnable {
  public static final Logger logger = Logger.getLogger(LogExceptionRunnable.class.getName());

  public final Runnable task;

  public LogExceptionRunnable(Runnable task) {
    this.task = Preconditions.checkNotNull(task, "task");
  }

  @Override public void run() {
    try {
      task.run();
    } catch (Throwable t) {
      logger.log(
          Level.SEVERE,
          "Exception while executing runnable " + task,
          t);
      // Unchecked exceptions and errors are rethrown as they are; a checked Throwable, which run()
      // cannot declare, is wrapped in AssertionError.
      Throwables.throwIfUnchecked(t);
      throw new AssertionError(t);
    }
  }

  @Override public String toString() {
    return "LogExceptionRunnable(" + task + ")";
  }
}
