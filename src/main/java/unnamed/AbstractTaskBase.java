/*
 * Abstract BaseTask subtype whose nested Builder is abstract and empty.
 */
package unnamed;

public abstract class AbstractTaskBase extends BaseTask {

    public abstract static class Builder {
    }
}
