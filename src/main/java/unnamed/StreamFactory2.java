package unnamed;

/**
 * Subclasses supply the ValueSource through createStream().
 */
public abstract class StreamFactory2 {

    public abstract ValueSource createStream();

}
