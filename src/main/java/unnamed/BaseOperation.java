package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

/**
 * Adds nothing to AbstractOperation; subclasses extend this type instead.
 */
public abstract class BaseOperation<V> extends AbstractFuture<V> {
}
