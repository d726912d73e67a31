package unnamed;

public final class ManagerFactory {

    /**
     * Checks availability on every call, preferring PrimaryManager and otherwise using
     * FallbackManager.
     */
    public static Accumulator create() {
        Accumulator workManager;
        if (ReflectiveLongAdder.isAvailable()) {
            workManager = new ReflectiveLongAdder();
        } else {
            workManager = new LongCounter();
        }
        return workManager;
    }
}
