// Fills in io.grpc.NameResolver: resolves a target to addresses; its Factory makes one for a target URI.
package unnamed;

import io.grpc.Attributes;
import java.net.URI;

public abstract class NameResolver {
    /**
     * The authority used for the calls to the target.
     */
    public abstract String getServiceAuthority();

    public abstract static class Factory {
        /**
         * Returns null when the factory cannot resolve targetUri.
         */
        public abstract NameResolver newNameResolver(URI targetUri, Attributes params);

        /**
         * The URI scheme the factory is for.
         */
        public abstract String getDefaultScheme();
    }
}
