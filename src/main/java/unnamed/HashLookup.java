/*
 * Lookup that delegates to an optional Finder, passing the key, its hashCode and a starting level
 * of 0.
 */
package unnamed;

public final class HashLookup<K, V> {
    public final Finder<K, V> finder;

    interface Finder<K, V> {
        V find(K key, int hash, int level);
    }

    public HashLookup() {
        this(null);
    }

    public HashLookup(Finder<K, V> finder) {
        this.finder = finder;
    }

    public V get(K k) {
        Finder<K, V> current = this.finder;
        // With no finder, get returns null for any key.
        if (current == null) {
            return null;
        }
        return current.find(k, k.hashCode(), 0);
    }
}
