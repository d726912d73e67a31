/*
 * Carries the details of one call that a credentials request needs, fixed once in the constructor
 * and read through public final fields; it extends CredentialsHolder.Request so it can go wherever
 * that request type is expected.
 */
package unnamed;

import io.grpc.MethodDescriptor;
import io.grpc.Attributes;
import io.grpc.SecurityLevel;

public class CallRequestInfo extends CredentialsHolder.Request {

    public final AbstractCallCredentials credentials;
    public final MethodDescriptor methodDescriptor;
    public final SecurityLevel securityLevel;
    public final String authority;
    public final Attributes transportAttrs;

    public CallRequestInfo(
            AbstractCallCredentials credentials,
            MethodDescriptor methodDescriptor,
            SecurityLevel securityLevel,
            String authority,
            Attributes transportAttrs) {
        this.credentials = credentials;
        this.methodDescriptor = methodDescriptor;
        this.securityLevel = securityLevel;
        this.authority = authority;
        this.transportAttrs = transportAttrs;
    }
}
