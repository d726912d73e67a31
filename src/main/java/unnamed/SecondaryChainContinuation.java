package unnamed;

import bolts.CancellationToken;

import java.util.concurrent.Executor;

/**
 * Same as ChainContinuation, except that the finished task goes to InternalTask.completeAfterTask
 * instead of completeImmediately. then always returns null.
 */
public class SecondaryChainContinuation implements TaskContinuation {
  public final InternalTask source;
  public final TaskCompletionSource sink;
  public final TaskContinuation delegate;
  public final Executor executor;
  public final CancellationToken callback;

  public SecondaryChainContinuation(InternalTask source,
                             TaskCompletionSource sink,
                             TaskContinuation delegate,
                             Executor executor,
                             CancellationToken callback) {
    this.source = source;
    this.sink = sink;
    this.delegate = delegate;
    this.executor = executor;
    this.callback = callback;
  }

  @Override
  public Void then(InternalTask then) {
    InternalTask.completeAfterTask(sink, delegate, then, executor, callback);
    return null;
  }
}
