package unnamed;

import io.grpc.InternalLogId;

/**
 * Something that supplies a ResultHolder when asked.
 */
public interface ResultSource {
    InternalLogId getResult();
}
