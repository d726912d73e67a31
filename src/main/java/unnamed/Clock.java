package unnamed;

/**
 * Source of the current time. Provider hands out a Clock on demand.
 */
public interface Clock {
    long now();

    interface Provider {
        Clock get();
    }
}
