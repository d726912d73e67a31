package unnamed;

import java.util.Comparator;

public class KeyComparator implements Comparator {
    public final KeySorter.KeyExtractor key;

    public KeyComparator(KeySorter.KeyExtractor key) {
        this.key = key;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Sorts ascending by the int key that the extractor returns for each object.
        return key.getKey(o1) - key.getKey(o2);
    }
}
