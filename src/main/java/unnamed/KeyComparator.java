package unnamed;

import java.util.Comparator;
import io.grpc.InternalServiceProviders;

public class KeyComparator implements Comparator {
    public final InternalServiceProviders.PriorityAccessor key;

    public KeyComparator(InternalServiceProviders.PriorityAccessor key) {
        this.key = key;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Sorts ascending by the int key that the extractor returns for each object.
        return key.getPriority(o1) - key.getPriority(o2);
    }
}
