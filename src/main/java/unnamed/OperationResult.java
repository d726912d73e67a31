package unnamed;

/**
 * The outcome of a billing operation: the store's response code (0 is success; the helper's own
 * codes are negative, e.g. -1005 user cancelled) and what it means.
 */
public class OperationResult {
    public final int response;
    public final String message;

    public OperationResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isFailure() {
        return response != 0;
    }

    public int getResponse() {
        return response;
    }
}
