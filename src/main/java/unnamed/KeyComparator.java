/*
 * Orders objects by ascending priority from the accessor: with priorities 5 and 3 the result is 2,
 * so the first object sorts after the second.
 */
package unnamed;

import java.util.Comparator;
import io.grpc.InternalServiceProviders;

public class KeyComparator implements Comparator {
    public final InternalServiceProviders.PriorityAccessor priorityAccessor;

    public KeyComparator(InternalServiceProviders.PriorityAccessor priorityAccessor) {
        this.priorityAccessor = priorityAccessor;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return priorityAccessor.getPriority(o1) - priorityAccessor.getPriority(o2);
    }
}
