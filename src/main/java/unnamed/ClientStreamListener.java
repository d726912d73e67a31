// Fills in io.grpc.internal.ClientStreamListener: what a client stream reports back to its call.
package unnamed;

import io.grpc.Metadata;
import io.grpc.Status;

public interface ClientStreamListener extends StreamListener {
    /**
     * The stream closed; closeCause tells how far the call got.
     */
    void closed(Status status, CloseCause closeCause, Metadata trailers);

    /**
     * The response headers arrived.
     */
    void headersRead(Metadata headers);

    /**
     * The stream closed after being processed.
     */
    void closed(Status status, Metadata trailers);

    enum CloseCause {
        PROCESSED
    }
}
