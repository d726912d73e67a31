// Fills in io.grpc.internal.ClientTransportFactory: makes transports to server addresses.
package unnamed;

import java.net.SocketAddress;
import java.util.concurrent.ScheduledExecutorService;

public interface ClientTransportFactory {
    Transport newTransport(SocketAddress serverAddress, Options options);

    ScheduledExecutorService getScheduledExecutorService();

    /**
     * Releases what the factory holds; transports already made keep working.
     */
    void close();

    final class Options {
        public final String authority;

        public Options(String authority) {
            this.authority = authority;
        }

        public String getAuthority() {
            return authority;
        }
    }
}
