package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedActionException;

/**
 * Each helper runs its action through AccessController.doPrivileged. Permission checks then stop
 * at this class instead of also covering the callers further up the stack.
 */
public class PrivilegedResources {


    /**
     * Returns a class loader obtained in a privileged block.
     */
    public static ClassLoader getPrivilegedClassLoader() {
        return (ClassLoader)
                AccessController.doPrivileged(new ContextClassLoaderAction());
    }

    /**
     * Opens the named resource of the given class in a privileged block.
     */
    public static InputStream getResourceStream(Class cl,
                                         String resource)
            throws IOException {
        try {
            return (InputStream)
                    AccessController.doPrivileged(
                            new ResourceStreamAction(cl, resource));
        } catch (PrivilegedActionException e) {
            // The cast assumes the action throws only IOException as a checked exception. Any
            // other checked exception would surface as a ClassCastException.
            throw (IOException) e.getException();
        }
    }

    /**
     * Looks up the URLs of the named resource in a class loader,
     * in a privileged block.
     */
    public static URL[] getLoaderUrls(ClassLoader cl, String resource) {
        return (URL[]) AccessController.doPrivileged(
                new LoaderUrlsAction(cl, resource));
    }

    /**
     * Looks up the URLs of the named resource in a privileged block.
     */
    public static URL[] getPathUrls(String resource) {
        return (URL[]) AccessController.doPrivileged(
                new PathUrlsAction(resource));
    }

    /**
     * Opens a stream to the given URL in a privileged block.
     */
    public static InputStream openUrlStream(URL url)
            throws IOException {
        try {
            return (InputStream)
                    AccessController.doPrivileged(new UrlStreamAction(url));
        } catch (PrivilegedActionException e) {
            // As above, only an IOException from the action can be rethrown here.
            throw (IOException) e.getException();
        }

    }
}
