package unnamed;

public final class AccumulatorFactory {

    /**
     * Checks availability on every call, preferring ReflectiveLongAdder and otherwise using
     * LongCounter.
     */
    public static Accumulator create() {
        Accumulator accumulator;
        if (ReflectiveLongAdder.isAvailable()) {
            accumulator = new ReflectiveLongAdder();
        } else {
            accumulator = new LongCounter();
        }
        return accumulator;
    }
}
