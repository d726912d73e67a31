// Fills in io.grpc.internal.HedgingPolicy: the hedging settings of a call.
package unnamed;

public final class HedgingPolicy {
    /**
     * Marks what provides the hedging policy of a call.
     */
    public interface Provider {
    }
}
