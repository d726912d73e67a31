package unnamed;

// Fills in the resource-stream action of javax.activation SecuritySupport for PrivilegedResources.
import java.security.PrivilegedExceptionAction;

public class ResourceStreamAction implements PrivilegedExceptionAction {
    public final Class cl;
    public final String resource;

    public ResourceStreamAction(Class cl, String resource) {
        this.cl = cl;
        this.resource = resource;
    }

    @Override
    public Object run() {
        return cl.getResourceAsStream(resource);
    }
}
