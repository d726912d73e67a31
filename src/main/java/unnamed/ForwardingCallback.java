package unnamed;

import io.grpc.Metadata;
import io.grpc.Status;

/**
 * Relays both outcomes to the listener unchanged and immediately, on whatever thread the
 * credentials call back on.
 */
public class ForwardingCallback extends AbstractCallCredentials.MetadataCallback {
    public final AbstractCallCredentials callback;
    public final CredentialsHolder.MetadataListener listener;

    public ForwardingCallback(AbstractCallCredentials abstractCallCredentials, CredentialsHolder.MetadataListener metadataListener) {
        this.callback = abstractCallCredentials;
        this.listener = metadataListener;
    }

    @Override // unnamed.AbstractCallCredentials.MetadataCallback
    public void onMetadata(Metadata metadata) {
        this.listener.onMetadata(metadata);
    }

    @Override // unnamed.AbstractCallCredentials.MetadataCallback
    public void onFailure(Status statusException) {
        this.listener.onFailure(statusException);
    }
}
