package unnamed;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;

/**
 * Every call gets a stream that fails with the stored error.
 */
public class FailingClientTransport implements ClientCallFactory {

    public final CallHandle.CloseCause streamFactory;
    @VisibleForTesting
    public final StatusHelper error;

    public FailingClientTransport(StatusHelper error, CallHandle.CloseCause stream) {
        // An OK status is rejected with IllegalArgumentException, so every stream fails with a
        // real error.
        Preconditions.checkArgument(!error.isOk(), "error must not be OK");
        this.error = error;
        this.streamFactory = stream;
    }

    @Override
    public Stream newCall(MethodDescriptor<?, ?> method, Metadata headers, CallInfo callOptions) {
        return new ErrorServerStream(error, streamFactory);
    }

    @Override
    public ResultHolder getResultHolder() {
        throw new UnsupportedOperationException("Not a real transport");
    }
}
