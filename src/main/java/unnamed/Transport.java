// Fills in io.grpc.internal.ConnectionClientTransport: a transport with a connection of its own.
package unnamed;

public interface Transport extends AttributedItem {
    /**
     * Told about the transport's lifecycle once it is started.
     */
    interface Listener {
    }
}
