package unnamed;

import java.util.concurrent.Executor;

public interface ClientCallFactory extends ListSource<Object> {
    /**
     * Every call is created with the given method, headers and call options.
     */
    ClientCall2 newCall(MethodDescriptor<?, ?> method, Metadata headers, CallOptions callOptions);

    void addListener(ProgressListener listener, Executor executor);

    public interface ProgressListener {
        void onProgress(long value);

        void onFailure(Throwable cause);
    }
}
