// Fills in io.grpc.internal.TimeProvider.SYSTEM_TIME_PROVIDER: the wall clock in nanoseconds.
package unnamed;

import java.util.concurrent.TimeUnit;

public class SystemTimeSource implements TimeSource {
    @Override
    public long now() {
        return TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis());
    }
}
