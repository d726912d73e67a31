package unnamed;

import io.grpc.MethodDescriptor;
import io.grpc.Attributes;
import io.grpc.SecurityLevel;

/**
 * Holds the arguments of one call so they can be passed together as a CredentialsHolder.Request;
 * every field is final.
 */
public class StreamCallHolder extends CredentialsHolder.Request {

    public final AbstractCallCredentials channel;
    public final MethodDescriptor methodDescriptor;
    public final SecurityLevel headers;
    public final String authority;
    public final Attributes callOptions;

    public StreamCallHolder(
            AbstractCallCredentials channel,
            MethodDescriptor methodDescriptor,
            SecurityLevel headers,
            String authority,
            Attributes callOptions) {
        this.channel = channel;
        this.methodDescriptor = methodDescriptor;
        this.headers = headers;
        this.authority = authority;
        this.callOptions = callOptions;
    }
}
