/*
 * Two modes whose toString returns the lowercase value html or native.
 */
package unnamed;

public enum RenderMode {
    HTML("html"),
    NATIVE("native");

    public final String value;

    RenderMode(String mode) {
        this.value = mode;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
