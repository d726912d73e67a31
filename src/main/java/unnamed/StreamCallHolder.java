package unnamed;

/**
 * Holds the arguments of one call so they can be passed together as a CredentialsHolder.Request;
 * every field is final.
 */
public class StreamCallHolder extends CredentialsHolder.Request {

    public final AbstractCallCredentials channel;
    public final MethodDescriptor methodDescriptor;
    public final CallHeaders headers;
    public final String authority;
    public final MetadataBuilder callOptions;

    public StreamCallHolder(
            AbstractCallCredentials channel,
            MethodDescriptor methodDescriptor,
            CallHeaders headers,
            String authority,
            MetadataBuilder callOptions) {
        this.channel = channel;
        this.methodDescriptor = methodDescriptor;
        this.headers = headers;
        this.authority = authority;
        this.callOptions = callOptions;
    }
}
