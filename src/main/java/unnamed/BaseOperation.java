package unnamed;

/**
 * Adds nothing to AbstractOperation; subclasses extend this type instead.
 */
public abstract class BaseOperation<V> extends AbstractOperation<V> {
}
