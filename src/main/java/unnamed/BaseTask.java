package unnamed;

// Fills in BaseTask (library not identified) for AbstractTaskBase, which extends it; no member of it is used.
public abstract class BaseTask {
}
