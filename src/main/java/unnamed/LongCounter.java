/*
 * Accumulator that sums every delta into an AtomicLong, so adds from several threads at once are
 * not lost.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class LongCounter implements Accumulator {
    public final AtomicLong total = new AtomicLong();

    @Override
    public void add(long delta) {
        this.total.getAndAdd(delta);
    }
}
