package unnamed;

/**
 * The store could not list the purchases; the result says why.
 */
public class RefreshException extends Exception {
    public final OperationResult result;

    public RefreshException(OperationResult result) {
        super(result.message);
        this.result = result;
    }

    public OperationResult getResult() {
        return result;
    }
}
