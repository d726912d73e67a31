/*
 * Builds a chain of channels in which each InterceptedChannel hands newCall to its interceptor
 * along with the channel beneath it, while authority always comes from the innermost wrapped
 * channel.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import io.grpc.MethodDescriptor;

public class ChannelInterceptors {
    public static final ClientCall<Object, Object> noopCall = new NoopClientCall();

    public static Channel intercept(Channel channel, ClientInterceptor... interceptorArray) {
        return intercept(channel, Arrays.asList(interceptorArray));
    }

    /**
     * Wraps in list order, so the last interceptor ends up outermost and sees each call first: for
     * [A, B], newCall reaches B with a delegate that routes through A. An empty list returns the
     * given channel itself.
     */
    public static Channel intercept(Channel channel, List<? extends ClientInterceptor> interceptors) {
        // Checked before the loop so a null channel fails even when the list is empty.
        Preconditions.checkNotNull(channel, "channel");
        Iterator<? extends ClientInterceptor> it = interceptors.iterator();
        while (it.hasNext()) {
            channel = new InterceptedChannel(channel, it.next());
        }
        return channel;
    }

    private static class InterceptedChannel extends Channel {
        public final Channel delegate;
        public final ClientInterceptor interceptor;

        public InterceptedChannel(Channel channel, ClientInterceptor interceptor) {
            this.delegate = channel;
            Preconditions.checkNotNull(interceptor, "interceptor");
            this.interceptor = interceptor;
        }

        @Override
        public <ReqT, RespT> ClientCall<ReqT, RespT> newCall(MethodDescriptor<ReqT, RespT> methodDescriptor, CallOptions callOptions) {
            return this.interceptor.interceptCall(methodDescriptor, callOptions, this.delegate);
        }

        @Override
        public String authority() {
            return this.delegate.authority();
        }
    }
}
