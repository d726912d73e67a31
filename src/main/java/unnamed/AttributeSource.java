// Fills in io.grpc.internal.ManagedClientTransport: a transport that is started, makes streams and is shut down.
package unnamed;

import io.grpc.InternalLogId;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.Status;
import java.util.concurrent.Executor;

public interface AttributeSource {
    /**
     * Starts the transport; the returned task, if any, is run by the caller.
     */
    Runnable getRunnable(Transport.Task listener);

    /**
     * Shuts down once the open streams finish.
     */
    void setStatusListener(Status reason);

    /**
     * Shuts down now, failing the open streams.
     */
    void addStatusListener(Status reason);

    Stream newStream(MethodDescriptor<?, ?> method, Metadata headers, CallOptions callOptions);

    /**
     * Sends a ping; the listener gets its round-trip time or failure.
     */
    void addListener(ClientCallFactory.ProgressListener listener, Executor executor);

    InternalLogId getTracer();
}
