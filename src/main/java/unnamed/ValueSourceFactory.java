package unnamed;

/**
 * Subclasses supply the ValueSource through createValueSource().
 */
public abstract class ValueSourceFactory {

    public abstract ValueSource createValueSource();

}
