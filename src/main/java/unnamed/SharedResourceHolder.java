// Fills in io.grpc.internal.SharedResourceHolder: shared resources counted by their users, closed by a timer once unused.
package unnamed;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public class SharedResourceHolder {
    public final Map<Resource, Instance> instances = new IdentityHashMap<>();
    /**
     * Runs the delayed closes; shut down and dropped when no resource is held.
     */
    public ScheduledExecutorService timer;

    /**
     * A kind of resource: closes the instances it made.
     */
    public interface Resource {
        void close(Object instance);
    }

    /**
     * A held instance and the number of its users.
     */
    public static final class Instance {
        public final Object payload;
        public int refCount;

        public Instance(Object payload) {
            this.payload = payload;
        }
    }
}
