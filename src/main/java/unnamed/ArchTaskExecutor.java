/*
 * Gives one process-wide executor that hands disk-IO work, main-thread checks and main-thread
 * posts to a replaceable delegate. getInstance builds it lazily with double-checked locking, and
 * the volatile field means threads only see it fully built.
 */
package unnamed;

import android.arch.core.executor.DefaultTaskExecutor;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.concurrent.Executor;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class ArchTaskExecutor
  extends android.arch.core.executor.TaskExecutor
{
  @NonNull
  public static final Executor diskIoExecutor = new DiskIoExecutor();
  @NonNull
  public static final Executor mainThreadExecutor = new HandlerExecutor();
  @NonNull
  public android.arch.core.executor.TaskExecutor defaultExecutor = new DefaultTaskExecutor();
  @NonNull
  public android.arch.core.executor.TaskExecutor delegate = defaultExecutor;
  public static volatile ArchTaskExecutor instance;
  
  @NonNull
  public static ArchTaskExecutor getInstance()
  {
    // Once the instance is built, it is returned without taking the lock.
    if (instance != null) {
      return instance;
    }
    synchronized (ArchTaskExecutor.class)
    {
      // Checked again under the lock, because another thread may have created the instance after
      // the first check.
      if (instance == null) {
        instance = new ArchTaskExecutor();
      }
    }
    return instance;
  }
  
  // Every call goes to delegate, which starts as defaultExecutor. Replacing delegate redirects all
  // later calls.
  @Override
  public void executeOnDiskIO(Runnable runnable) {
    delegate.executeOnDiskIO(runnable);
  }

  @Override
  public boolean isMainThread() {
    return delegate.isMainThread();
  }

  @Override
  public void postToMainThread(Runnable runnable) {
    delegate.postToMainThread(runnable);
  }
}
