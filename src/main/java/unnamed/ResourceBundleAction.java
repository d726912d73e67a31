/*
 * PrivilegedAction that loads a ResourceBundle by name and locale, and uses the system class
 * loader when the given loader is null.
 */
package unnamed;

import java.security.PrivilegedAction;
import java.util.Locale;
import java.util.ResourceBundle;

public class ResourceBundleAction implements PrivilegedAction<Object> {
    public final String bundleName;
    public final Locale locale;
    public final ClassLoader classLoader;

    public ResourceBundleAction(String bundleName, Locale locale, ClassLoader classLoader) {
        this.bundleName = bundleName;
        this.locale = locale;
        this.classLoader = classLoader;
    }

    @Override
    public Object run() {
        // A bundle that cannot be found makes getBundle throw MissingResourceException, which
        // propagates out of run.
        return ResourceBundle.getBundle(bundleName, locale, classLoader != null ? classLoader : ClassLoader.getSystemClassLoader());
    }
}
