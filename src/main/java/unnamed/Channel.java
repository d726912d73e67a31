// Fills in io.grpc.Channel: starts calls to a remote service.
package unnamed;

import io.grpc.MethodDescriptor;

public abstract class Channel {
    public abstract <RequestT, ResponseT> ClientCall<RequestT, ResponseT> newCall(
            MethodDescriptor<RequestT, ResponseT> methodDescriptor, CallOptions callOptions);

    /**
     * The authority of the destination that calls on this channel go to.
     */
    public abstract String authority();
}
