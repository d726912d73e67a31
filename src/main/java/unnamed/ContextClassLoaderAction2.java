package unnamed;

import java.security.PrivilegedAction;

/**
 * Returns the current thread's context class loader. The result may be null.
 */
public class ContextClassLoaderAction2 implements PrivilegedAction<ClassLoader> {
    @Override
    public ClassLoader run() {
        ClassLoader loader = null;

        try {
            loader = Thread.currentThread().getContextClassLoader();
        } catch (SecurityException ignored) {
            // Not permitted to read the context class loader; fall back to null
        }

        return loader;
    }
}
