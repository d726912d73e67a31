// Fills in io.grpc.internal.ManagedClientTransport: a transport that is started, makes streams and is shut down.
package unnamed;

import io.grpc.InternalLogId;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.Status;
import io.grpc.internal.ClientTransport;
import java.util.concurrent.Executor;

public interface ManagedClientTransport {
    /**
     * Starts the transport; the returned task, if any, is run by the caller.
     */
    Runnable start(Transport.Listener listener);

    /**
     * Shuts down once the open streams finish.
     */
    void shutdown(Status reason);

    /**
     * Shuts down now, failing the open streams.
     */
    void shutdownNow(Status reason);

    Stream newStream(MethodDescriptor<?, ?> method, Metadata headers, CallOptions callOptions);

    /**
     * Sends a ping; the callback gets its round-trip time or failure.
     */
    void ping(ClientTransport.PingCallback callback, Executor executor);

    InternalLogId getLogId();
}
