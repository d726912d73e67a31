/*
 * Continuation like ChainContinuation, but it forwards to InternalTask.completeAfterTask along
 * with the sink, delegate, executor and token captured at construction.
 */
package unnamed;

import bolts.CancellationToken;

import java.util.concurrent.Executor;

public class SecondaryChainContinuation implements TaskContinuation {
  public final InternalTask source;
  public final TaskCompletionSource sink;
  public final TaskContinuation delegate;
  public final Executor executor;
  public final CancellationToken cancellationToken;

  public SecondaryChainContinuation(InternalTask source,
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
  public Void then(InternalTask task) {
    // Uses the task passed in rather than the stored source field, which is never read here; null
    // is returned as the Void result.
    InternalTask.completeAfterTask(sink, delegate, task, executor, cancellationToken);
    return null;
  }
}
