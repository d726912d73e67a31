// Fills in io.grpc.CallCredentials: adds request metadata such as auth headers to each call.
package unnamed;

import io.grpc.Attributes;
import io.grpc.CallCredentials;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.SecurityLevel;
import io.grpc.Status;
import java.util.concurrent.Executor;

public interface CredentialsHolder {
    Attributes.Key<String> AUTHORITY_KEY = CallCredentials.ATTR_AUTHORITY;
    Attributes.Key<SecurityLevel> SECURITY_LEVEL_KEY = CallCredentials.ATTR_SECURITY_LEVEL;

    /**
     * Works out the metadata for one call and gives it, or the failure, to applier.
     */
    void applyRequestMetadata(MethodDescriptor<?, ?> method, Attributes attrs, Executor appExecutor, MetadataApplier applier);

    interface MetadataListener {
        void onMetadata(Metadata headers);

        void onFailure(Status status);
    }

    /**
     * What the credentials answer to.
     */
    interface MetadataApplier extends MetadataListener {
    }

    /**
     * What the credentials are told about the call.
     */
    abstract class RequestInfo {
    }

    abstract class Request extends RequestInfo {
    }
}
