package unnamed;

import io.grpc.MethodDescriptor;

/**
 * Pairs a connection owner with the method descriptor it was created for.
 */
public final class ClientStreamHolder implements StreamFactory.Factory {
    public final ConnectionOwner owner;
    public final MethodDescriptor config;

    public ClientStreamHolder(ConnectionOwner owner, MethodDescriptor methodDescriptor) {
        this.owner = owner;
        this.config = methodDescriptor;
    }
}
