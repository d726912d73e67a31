/*
 * Runnable that runs the stored callback's call(); the listener is kept beside it but run() never
 * reads it.
 */
package unnamed;

public class CallbackRunnable implements Runnable{
  public final CallbackHost.Callback callback;
  public final ListenerHost.Listener listener;

  public CallbackRunnable(ListenerHost.Listener listener, CallbackHost.Callback callback) {
    this.listener = listener;
    this.callback = callback;
  }

  @Override
  public void run() {
    this.callback.call();
  }
}
