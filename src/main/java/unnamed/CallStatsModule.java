// Fills in io.grpc.internal.CensusTracingModule: the tracer told how each call ended.
package unnamed;

import io.grpc.Status;

public final class CallStatsModule {
    public interface StatsInterceptor {
        void callEnded(Status status);
    }
}
