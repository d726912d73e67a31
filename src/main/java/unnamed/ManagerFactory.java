package unnamed;

public final class ManagerFactory {

    /**
     * Checks availability on every call, preferring PrimaryManager and otherwise using
     * FallbackManager.
     */
    public static Manager create() {
        Manager workManager;
        if (PrimaryManager.isAvailable()) {
            workManager = new PrimaryManager();
        } else {
            workManager = new FallbackManager();
        }
        return workManager;
    }
}
