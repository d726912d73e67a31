package unnamed;

// Fills in the system resources action of javax.activation SecuritySupport for PrivilegedResources.
import java.io.IOException;
import java.net.URL;
import java.security.PrivilegedAction;
import java.util.Collections;
import java.util.List;

public class PathUrlsAction implements PrivilegedAction {
    public final String resource;

    public PathUrlsAction(String resource) {
        this.resource = resource;
    }

    // The resource's URLs on the system class path, or null when there are none or they cannot be read.
    @Override
    public Object run() {
        try {
            List<URL> urls = Collections.list(ClassLoader.getSystemResources(resource));
            return urls.isEmpty() ? null : urls.toArray(new URL[0]);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
