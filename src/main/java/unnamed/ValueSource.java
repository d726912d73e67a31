package unnamed;

import io.grpc.Deadline;

public abstract class ValueSource {
    /**
     * Implementations supply the Deadline. Whether it is fresh on each call is not fixed here.
     */
    public abstract Deadline get();
}
