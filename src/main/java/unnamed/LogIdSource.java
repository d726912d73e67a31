package unnamed;

import io.grpc.InternalLogId;

/**
 * Something that has an InternalLogId, given by getLogId.
 */
public interface LogIdSource {
    InternalLogId getLogId();
}
