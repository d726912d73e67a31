// Fills in io.grpc.internal.ForwardingConnectionClientTransport: passes every call on to a Transport.
package unnamed;

public abstract class ForwardingTransport extends ForwardingInternalChannel implements Transport {
    @Override
    public abstract Transport delegate();
}
