package unnamed;

// Fills in the class-loader resources action of javax.activation SecuritySupport for PrivilegedResources.
import java.io.IOException;
import java.net.URL;
import java.security.PrivilegedAction;
import java.util.Collections;
import java.util.List;

public class LoaderUrlsAction implements PrivilegedAction {
    public final ClassLoader cl;
    public final String resource;

    public LoaderUrlsAction(ClassLoader cl, String resource) {
        this.cl = cl;
        this.resource = resource;
    }

    // The resource's URLs in the loader, or null when there are none or they cannot be read.
    @Override
    public Object run() {
        try {
            List<URL> urls = Collections.list(cl.getResources(resource));
            return urls.isEmpty() ? null : urls.toArray(new URL[0]);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
