package unnamed;

/**
 * Subclasses supply new keys, a default key, and the value built for a given key.
 */
public abstract class KeyedValueFactory {
    public abstract CacheKey createKey();

    public abstract CacheValue createValue(CacheKey key);

    public abstract CacheKey getDefaultKey();
}
