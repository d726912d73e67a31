package unnamed;

import java.util.concurrent.Executor;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.internal.ClientTransport;

public interface ClientCallFactory extends ListSource<Object> {
    /**
     * Every stream is created with the given method, headers and call options.
     */
    Stream newStream(MethodDescriptor<?, ?> method, Metadata headers, CallOptions callOptions);

    void ping(ClientTransport.PingCallback callback, Executor executor);
}
