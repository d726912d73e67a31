package unnamed;

import io.opencensus.tags.TagContext;

/**
 * Subclasses supply new keys, a default key, and the value built for a given key.
 */
public abstract class KeyedValueFactory {
    public abstract TagContext createKey();

    public abstract CacheValue createValue(TagContext key);

    public abstract TagContext getDefaultKey();
}
