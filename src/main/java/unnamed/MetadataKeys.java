package unnamed;

public final class MetadataKeys {

    /**
     * Aliases of the Status keys, so both names refer to the same key objects.
     */
    public static final Metadata.Key<Status> PROTO_KEY = Status.CODE_KEY;

    public static final Metadata.Key<String> STRING_KEY = Status.MESSAGE_KEY;
}
