/*
 * Adapts a credentials MetadataCallback to a CredentialsHolder.MetadataListener. Received metadata
 * and failure statuses reach the listener unchanged, one listener call per callback.
 */
package unnamed;

import io.grpc.Metadata;
import io.grpc.Status;

public class ForwardingCallback extends AbstractCallCredentials.MetadataCallback {
    public final AbstractCallCredentials credentials;
    public final CredentialsHolder.MetadataListener listener;

    public ForwardingCallback(AbstractCallCredentials credentials, CredentialsHolder.MetadataListener listener) {
        this.credentials = credentials;
        this.listener = listener;
    }

    @Override // unnamed.AbstractCallCredentials.MetadataCallback
    public void onMetadata(Metadata metadata) {
        this.listener.onMetadata(metadata);
    }

    @Override // unnamed.AbstractCallCredentials.MetadataCallback
    public void onFailure(Status status) {
        this.listener.onFailure(status);
    }
}
