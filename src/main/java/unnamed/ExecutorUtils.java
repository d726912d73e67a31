/*
 * Supplies two kinds of executor: a shared one that runs tasks on the Android main thread, and new
 * thread pools sized from the CPU count.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorUtils {

    public final Executor mainThreadExecutor;
    public static final ExecutorUtils INSTANCE = new ExecutorUtils();

    public ExecutorUtils() {
        mainThreadExecutor = new MainThreadExecutor();
    }

    private static class MainThreadExecutor implements Executor {
        @Override
        public void execute(Runnable runnable) {
            // Each task is posted to the main looper's queue and runs later, even when execute is
            // called on the main thread.
            new Handler(Looper.getMainLooper()).post(runnable);
        }

        public MainThreadExecutor() {
        }

    }

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors, the core size is 5 and the maximum is 9.
     */
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    public static final int MAX_POOL_SIZE = (CPU_COUNT * 2) + 1;

    public static ExecutorService newThreadPool() {
        final ThreadPoolExecutor threadPoolExecutor =
                new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        allowCoreThreadTimeout(threadPoolExecutor, true);
        return threadPoolExecutor;
    }

    @SuppressLint({"NewApi"})
    public static void allowCoreThreadTimeout(ThreadPoolExecutor threadPoolExecutor, boolean allow) {
        // Below API 9 the timeout call is skipped, so core threads stay alive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            threadPoolExecutor.allowCoreThreadTimeOut(allow);
        }
    }

    public static Executor getMainThreadExecutor() {
        return INSTANCE.mainThreadExecutor;
    }
}
