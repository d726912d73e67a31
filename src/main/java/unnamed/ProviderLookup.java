package unnamed;

/**
 * Resolves a ContentCodec by name.
 */
public interface ProviderLookup {

    /**
     * Returns the provider for the given name.
     */
    ContentCodec lookup(String name);

}
