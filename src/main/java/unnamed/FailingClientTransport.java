/*
 * A transport that can only fail. Every new stream is a FailingClientStream with the stored error
 * and close cause, ping reports that error through the given executor, and getLogId throws.
 * Because the constructor rejects an OK status, every stream it creates fails.
 */
package unnamed;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.Status;
import io.grpc.InternalLogId;
import io.grpc.internal.ClientTransport;
import java.util.concurrent.Executor;

public class FailingClientTransport implements ClientCallFactory {

    public final ClientStreamListener.CloseCause closeCause;
    @VisibleForTesting
    public final Status error;

    public FailingClientTransport(Status error, ClientStreamListener.CloseCause closeCause) {
        // An OK status is rejected with IllegalArgumentException, so error always describes a real
        // failure.
        Preconditions.checkArgument(!error.isOk(), "error must not be OK");
        this.error = error;
        this.closeCause = closeCause;
    }

    @Override
    public Stream newStream(MethodDescriptor<?, ?> method, Metadata headers, CallOptions callOptions) {
        return new FailingClientStream(error, closeCause);
    }

    @Override
    public void ping(final ClientTransport.PingCallback callback, Executor executor) {
        // A failed transport answers every listener with its error.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The failure goes through the supplied executor rather than inline on the
                // caller's thread.
                callback.onFailure(error.asException());
            }
        });
    }

    @Override
    public InternalLogId getLogId() {
        throw new UnsupportedOperationException("Not a real transport");
    }
}
