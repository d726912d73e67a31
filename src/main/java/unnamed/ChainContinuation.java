/*
 * Continuation that forwards the finished task, with its stored sink, delegate, executor and
 * token, to InternalTask.completeImmediately, and returns null as the Void result.
 */
package unnamed;

import bolts.CancellationToken;

import java.util.concurrent.Executor;

public class ChainContinuation implements TaskContinuation {
  public final InternalTask source;
  public final TaskCompletionSource sink;
  public final TaskContinuation delegate;
  public final Executor executor;
  public final CancellationToken cancellationToken;

  public ChainContinuation(InternalTask source,
                    TaskCompletionSource sink,
                    TaskContinuation delegate,
                    Executor executor,
                    CancellationToken cancellationToken) {
    this.source = source;
    this.sink = sink;
    this.delegate = delegate;
    this.executor = executor;
    this.cancellationToken = cancellationToken;
  }

  @Override
  public Void then(InternalTask then) {
    // Passes the task given to then rather than the stored source, which this method never reads.
    InternalTask.completeImmediately(sink, delegate, then, executor, cancellationToken);
    return null;
  }
}
