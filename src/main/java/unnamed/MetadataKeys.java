/*
 * Re-exposes gRPC's internal status code and status message metadata keys as public constants in
 * this package.
 */
package unnamed;

import io.grpc.Metadata;
import io.grpc.Status;
import io.grpc.InternalStatus;

public final class MetadataKeys {

    public static final Metadata.Key<Status> CODE_KEY = InternalStatus.CODE_KEY;

    public static final Metadata.Key<String> MESSAGE_KEY = InternalStatus.MESSAGE_KEY;
}
