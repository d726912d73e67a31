package unnamed;

// Fills in the URL-stream action of javax.activation SecuritySupport for PrivilegedResources.
import java.io.IOException;
import java.net.URL;
import java.security.PrivilegedExceptionAction;

public class UrlStreamAction implements PrivilegedExceptionAction {
    public final URL url;

    public UrlStreamAction(URL url) {
        this.url = url;
    }

    @Override
    public Object run() throws IOException {
        return url.openStream();
    }
}
