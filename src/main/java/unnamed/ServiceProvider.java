// Fills in io.grpc.internal.RetryPolicy: how often a call may be tried.
package unnamed;

public final class ServiceProvider {
    /**
     * Used where no retry policy applies: one attempt only.
     */
    public static final ServiceProvider ABSENT = new ServiceProvider(1);

    public final int maxAttempts;

    public ServiceProvider(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    public interface Factory {
        ServiceProvider get();
    }
}
