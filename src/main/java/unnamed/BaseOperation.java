package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

/**
 * Adds nothing to AbstractFuture; subclasses extend this type instead.
 */
public abstract class BaseOperation<V> extends AbstractFuture<V> {
}
