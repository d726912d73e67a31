package unnamed;

// Fills in the disk-IO executor of android.arch.core.executor.ArchTaskExecutor for TaskExecutor (HandlerExecutor is its main-thread one).
import java.util.concurrent.Executor;

public final class DiskIoExecutor implements Executor {

    @Override
    public void execute(Runnable r) {
        TaskExecutor.getInstance().executeOnDiskIO(r);
    }
}
