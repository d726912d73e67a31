/*
 * Checked exception with no message, cause or fields of its own.
 */
package unnamed;

public final class ShutdownException extends Exception {
    public static final long serialVersionUID = 0L;
}
