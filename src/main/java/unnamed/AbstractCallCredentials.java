/*
 * Adapts the interface's metadata call to a subclass hook. The final applyRequestMetadata reads
 * the authority and security level from the transport attributes and bundles them with the method
 * into a request-info object. It then wraps the caller's applier and hands both, with the
 * executor, to the abstract overload that subclasses implement.
 */
package unnamed;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import java.util.concurrent.Executor;
import io.grpc.MethodDescriptor;
import io.grpc.Attributes;
import io.grpc.SecurityLevel;

public abstract class AbstractCallCredentials implements CredentialsHolder {
    @Override
    public final void applyRequestMetadata(MethodDescriptor<?, ?> method, Attributes info, Executor appExecutor, final CredentialsHolder.MetadataApplier metadataApplier) {
        // A missing authority fails here with a NullPointerException, before any subclass code
        // runs.
        String authority = Preconditions.checkNotNull(info.get(CredentialsHolder.AUTHORITY_KEY), "authority");
        // An absent security level is treated as NONE rather than rejected.
        SecurityLevel security = MoreObjects.firstNonNull(info.get(CredentialsHolder.SECURITY_LEVEL_KEY), SecurityLevel.NONE);
        CredentialsHolder.RequestInfo requestInfo = new CallRequestInfo(this, method, security, authority, info);
        MetadataCallback wrappedApplier = new ForwardingCallback(this, metadataApplier);
        applyRequestMetadata(requestInfo, appExecutor, wrappedApplier);
    }

    public abstract void applyRequestMetadata(CredentialsHolder.RequestInfo requestInfo, Executor executor, MetadataCallback metadataApplier);

    public abstract static class MetadataCallback implements CredentialsHolder.MetadataApplier {
    }

}
