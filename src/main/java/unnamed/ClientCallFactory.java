package unnamed;

import java.util.concurrent.Executor;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;

public interface ClientCallFactory extends ListSource<Object> {
    /**
     * Every call is created with the given method, headers and call options.
     */
    Stream newCall(MethodDescriptor<?, ?> method, Metadata headers, CallOptions callOptions);

    void addListener(ProgressListener listener, Executor executor);

    public interface ProgressListener {
        void onProgress(long value);

        void onFailure(Throwable cause);
    }
}
