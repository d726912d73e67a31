package unnamed;

/**
 * Does nothing, we leave it to overriders
 */
public abstract class ClearableModel {
    /**
     * Overriders need not call super, since this body is empty.
     */
    public void onCleared() {
    }
}
