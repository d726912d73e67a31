/*
 * Checked exception that carries a gRPC Status and optional metadata, with its message and cause
 * taken from the status. Stack trace capture can be switched off for each instance.
 */
package unnamed;

import io.grpc.Metadata;
import io.grpc.Status;

public class ErrorException extends Exception {
    public static final long serialVersionUID = -660954903976144640L;
    public final Status status;
    public final Metadata metadata;
    public final boolean writableStackTrace;

    public ErrorException(Status status) {
        this(status, null);
    }

    public final Status getStatus() {
        return this.status;
    }

    public final Metadata getMetadata() {
        return this.metadata;
    }

    /**
     * Throwable's own constructor calls this override while the flag still has its default false,
     * so that first call captures nothing; the real capture is the explicit call at the end of the
     * three-argument constructor, after the flag is set.
     */
    public synchronized Throwable fillInStackTrace() {
        return this.writableStackTrace ? super.fillInStackTrace() : this;
    }

    public ErrorException(Status status, Metadata metadata) {
        this(status, metadata, true);
    }

    public ErrorException(Status status, Metadata metadata, boolean writableStackTrace) {
        // For example, code NOT_FOUND with description "no row" gives the message "NOT_FOUND: no
        // row", and a null description gives just "NOT_FOUND".
        super(status.getDescription() == null ? status.getCode().toString() : status.getCode() + ": " + status.getDescription(), status.getCause());
        this.status = status;
        this.metadata = metadata;
        this.writableStackTrace = writableStackTrace;
        this.fillInStackTrace();
    }
}
