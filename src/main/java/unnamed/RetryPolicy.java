// Fills in io.grpc.internal.RetryPolicy: how often a call may be tried.
package unnamed;

public final class RetryPolicy {
    /**
     * Used where no retry policy applies: one attempt only.
     */
    public static final RetryPolicy ABSENT = new RetryPolicy(1);

    public final int maxAttempts;

    public RetryPolicy(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    public interface Provider {
        RetryPolicy get();
    }
}
