// Fills in io.grpc.okhttp.OkHttpChannelBuilder for this package: builds a grpc-okhttp channel and hands it out as a ManagedChannel.
package unnamed;

import io.grpc.ClientStreamTracer;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.Status;
import io.grpc.okhttp.OkHttpChannelBuilder;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Each setter forwards to the wrapped grpc-okhttp builder and returns this, so calls chain. Of the
 * settings, only the executor is forwarded by this class.
 */
public final class TargetBuilder extends ManagedChannelBuilder<TargetBuilder> {
    public final OkHttpChannelBuilder builder;

    public TargetBuilder(OkHttpChannelBuilder builder) {
        this.builder = builder;
    }

    /**
     * The target string goes unchanged to OkHttpChannelBuilder.forTarget, which parses it.
     */
    public static TargetBuilder forTarget(String target) {
        return new TargetBuilder(OkHttpChannelBuilder.forTarget(target));
    }

    @Override
    public TargetBuilder executor(Executor executor) {
        builder.executor(executor);
        return this;
    }

    @Override
    public ManagedChannel build() {
        // Each call builds a fresh grpc channel from the wrapped builder and wraps it, so two
        // builds give two separate channels.
        return new OkHttpChannel(builder.build());
    }

    /**
     * Lifecycle calls go straight to the grpc channel, but shutdown and shutdownNow return this
     * wrapper rather than the inner channel, so callers keep this package's type.
     */
    public static final class OkHttpChannel extends ManagedChannel {
        public final io.grpc.ManagedChannel channel;

        public OkHttpChannel(io.grpc.ManagedChannel channel) {
            this.channel = channel;
        }

        @Override
        public ManagedChannel shutdown() {
            channel.shutdown();
            return this;
        }

        @Override
        public boolean isShutdown() {
            return channel.isShutdown();
        }

        @Override
        public ManagedChannel shutdownNow() {
            channel.shutdownNow();
            return this;
        }

        @Override
        public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
            return channel.awaitTermination(timeout, unit);
        }

        /**
         * Asks the channel to connect if it is idle.
         */
        @Override
        public void exitIdle() {
            // The state that getState returns is discarded; only its request-connection flag
            // matters here.
            channel.getState(true);
        }

        @Override
        public String authority() {
            return channel.authority();
        }

        @Override
        public <RequestT, ResponseT> ClientCall<RequestT, ResponseT> newCall(
                MethodDescriptor<RequestT, ResponseT> methodDescriptor, CallOptions callOptions) {
            // Only the authority, the executor and the tracer factories carry over from this
            // package's options. Everything else starts from the grpc defaults. Factories are
            // added one by one, in list order.
            io.grpc.CallOptions options = io.grpc.CallOptions.DEFAULT
                    .withAuthority(callOptions.getAuthority())
                    .withExecutor(callOptions.getExecutor());
            for (ClientStreamTracer.Factory factory : callOptions.streamTracerFactories) {
                options = options.withStreamTracerFactory(factory);
            }
            return new OkHttpCall<>(channel.newCall(methodDescriptor, options));
        }
    }

    /**
     * A grpc-okhttp call seen as this package's ClientCall.
     */
    public static final class OkHttpCall<ReqT, RespT> extends ClientCall<ReqT, RespT> {
        public final io.grpc.ClientCall<ReqT, RespT> call;

        public OkHttpCall(io.grpc.ClientCall<ReqT, RespT> call) {
            this.call = call;
        }

        @Override
        public void cancel() {
            // The plain cancel always sends the fixed message "Cancelled" with no cause, while
            // cancelWithMessage passes on the caller's own message and cause.
            call.cancel("Cancelled", null);
        }

        @Override
        public void sendMessage(ReqT message) {
            call.sendMessage(message);
        }

        @Override
        public void start(final ClientCallListener<RespT> listener, Metadata headers) {
            // An anonymous grpc listener relays each of the four events, with its arguments
            // unchanged, to the package listener given here.
            call.start(new io.grpc.ClientCall.Listener<RespT>() {
                @Override
                public void onHeaders(Metadata responseHeaders) {
                    listener.onHeaders(responseHeaders);
                }

                @Override
                public void onMessage(RespT message) {
                    listener.onMessage(message);
                }

                @Override
                public void onClose(Status status, Metadata trailers) {
                    listener.onClose(status, trailers);
                }

                @Override
                public void onReady() {
                    listener.onReady();
                }
            }, headers);
        }

        @Override
        public void cancelWithMessage(String message, Throwable cause) {
            call.cancel(message, cause);
        }

        @Override
        public void request(int numMessages) {
            call.request(numMessages);
        }
    }
}
