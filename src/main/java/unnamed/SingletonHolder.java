/*
 * Holds a single shared instance, created once when the class initializes.
 */
package unnamed;

public final class SingletonHolder {
    public static final SingletonHolder INSTANCE = new SingletonHolder();
}
