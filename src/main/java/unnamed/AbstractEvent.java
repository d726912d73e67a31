/*
 * Base for EventObject events: the constructor records the source, and subclasses implement
 * handle(Object) to act on a given object.
 */
package unnamed;

import java.util.EventObject;

public abstract class AbstractEvent extends EventObject {
    public static final long serialVersionUID = 1846275636325456631L;

    public abstract void handle(Object obj);

    public AbstractEvent(Object obj) {
        super(obj);
    }
}
