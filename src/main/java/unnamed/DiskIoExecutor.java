package unnamed;

// Fills in the disk-IO executor of android.arch.core.executor.ArchTaskExecutor for its copy here, unnamed.ArchTaskExecutor (HandlerExecutor is its main-thread one).
import java.util.concurrent.Executor;

public final class DiskIoExecutor implements Executor {

    @Override
    public void execute(Runnable r) {
        ArchTaskExecutor.getInstance().executeOnDiskIO(r);
    }
}
