// Fills in io.grpc.internal.MetadataApplierImpl: starts the call's stream once the credentials gave their metadata.
package unnamed;

import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.Status;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class CredentialsRequest implements CredentialsHolder.MetadataApplier {
    public final AttributedItem transport;
    public final MethodDescriptor<?, ?> method;
    public final Metadata headers;
    public final CallOptions callOptions;
    /**
     * Built with the request, so start can be called and its stream used before the credentials
     * answer; each start returns this same object.
     */
    public final PendingStream stream = new PendingStream();

    public CredentialsRequest(AttributedItem transport, MethodDescriptor<?, ?> method, Metadata headers, CallOptions callOptions) {
        this.transport = transport;
        this.method = method;
        this.headers = headers;
        this.callOptions = callOptions;
    }

    @Override
    public void onMetadata(Metadata credentialHeaders) {
        // The credential headers are merged into the call's own headers before newStream, so the
        // stream is opened with both.
        headers.merge(credentialHeaders);
        stream.setReal(transport.newStream(method, headers, callOptions));
    }

    @Override
    public void onFailure(Status status) {
        // On failure, queued and later calls go to a FailingClientStream made with this status
        // instead of a transport stream.
        stream.setReal(new FailingClientStream(status));
    }

    /**
     * The stream of the call; calls made on it before the credentials answered are replayed then.
     */
    public Stream start() {
        return stream;
    }

    public static final class PendingStream implements Stream {
        public final List<Call> pending = new ArrayList<>();
        public Stream real;

        interface Call {
            void on(Stream stream);
        }

        /**
         * Synchronized with call, so no call can be queued after the replay and then missed;
         * queued calls run in the order they were made, then the list is emptied.
         */
        public synchronized void setReal(Stream stream) {
            real = stream;
            for (Call call : pending) {
                call.on(stream);
            }
            pending.clear();
        }

        public synchronized void call(Call call) {
            // Once real is set, calls go straight to it, still under the lock, so they keep their
            // order relative to the replay.
            if (real != null) {
                call.on(real);
            } else {
                pending.add(call);
            }
        }

        /**
         * Each Stream method wraps its arguments in a Call, so the same call runs either now or
         * later at setReal.
         */
        @Override
        public void start(final ClientStreamListener listener) {
            call(s -> s.start(listener));
        }

        @Override
        public void close() {
            call(Stream::close);
        }

        @Override
        public void cancel(final Status reason) {
            call(s -> s.cancel(reason));
        }

        @Override
        public void writeMessage(final InputStream message) {
            call(s -> s.writeMessage(message));
        }

        @Override
        public void flush() {
            call(Stream::flush);
        }

        @Override
        public void setFullStreamDecompression(final boolean fullStreamDecompression) {
            call(s -> s.setFullStreamDecompression(fullStreamDecompression));
        }

        @Override
        public void setAuthority(final String authority) {
            call(s -> s.setAuthority(authority));
        }
    }
}
